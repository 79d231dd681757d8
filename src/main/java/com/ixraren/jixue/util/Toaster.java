/*
 * Writes log lines under one tag: info always, debug only when TupoApplication.testMode is true.
 */
package com.ixraren.jixue.util;

import android.util.Log;

import com.ixraren.jixue.activity.TupoApplication;

/**
 * 测试模式下的日志。
 */
public class Toaster {

	private static final String TAG = "xuetuan";

	public static void info(String msg) {
		Log.i(TAG, msg);
	}

	public static void debug(String msg) {
		if (TupoApplication.testMode) {
			Log.d(TAG, msg);
		}
	}
}
