/*
 * Shows short toasts on the application context; null or empty messages are skipped, including
 * resource strings that resolve to empty.
 */
package com.ixraren.jixue.util;

import android.text.TextUtils;
import android.widget.Toast;

import com.ixraren.jixue.activity.TupoApplication;

public class ToastUtil {

	public static void show(String msg) {
		if (!TextUtils.isEmpty(msg)) {
			Toast.makeText(TupoApplication.instance, msg, Toast.LENGTH_SHORT).show();
		}
	}

	public static void show(int resId) {
		show(TupoApplication.instance.getString(resId));
	}
}
