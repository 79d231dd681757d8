/*
 * Gives static access to the application instance held by TupoApplication, for code without a
 * Context, plus small helpers. getContext, getInflater and getString all need
 * TupoApplication.instance to be set first.
 */
package com.ixraren.xuetuan.util;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ixraren.jixue.activity.TupoApplication;

/**
 * 应用级对象的取用处。
 */
public class ApplicationHolder {

	/** 按用户区分的键后缀 */
	public static String keySuffix(String uid) {
		// For uid 42 this gives _42; a null uid gives _null.
		return "_" + uid;
	}

	public static Context getContext() {
		return TupoApplication.instance;
	}

	public static LayoutInflater getInflater() {
		return LayoutInflater.from(TupoApplication.instance);
	}

	public static String getString(int resId) {
		return TupoApplication.instance.getString(resId);
	}

	/** 点了登录：收起软键盘 */
	public static void startLogin(Activity activity) {
		// Only the keyboard of the focused view is hidden; with no focus nothing happens.
		View focus = activity.getCurrentFocus();
		if (focus != null) {
			((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}
}
