/*
 * Two static helpers: one reads a prompt flag from the preferences, the other shows a toast with
 * the package name and version.
 */
package com.ixraren.jixue.manager;

import android.content.Context;

import com.ixraren.jixue.activity.TupoApplication;
import com.ixraren.jixue.util.ToastUtil;

/**
 * 应用级的小工具。
 */
public class AppUtils {

	/** 该提示标记被置上时需要弹出提示 */
	public static boolean shouldPrompt(Context context, String key) {
		// context is not used, and an absent key reads as false.
		return PrefsManager.getInstance().getBoolean(key, false);
	}

	/** 测试模式下显示包名与版本 */
	public static void showPackageInfo(String packageName) {
		ToastUtil.show(packageName + " " + TupoApplication.versionName + "(" + TupoApplication.versionCode + ")");
	}
}
