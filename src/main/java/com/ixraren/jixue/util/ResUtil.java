package com.ixraren.jixue.util;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.ixraren.jixue.activity.TupoApplication;

public class ResUtil {

	public static Resources getResources() {
		return TupoApplication.instance.getResources();
	}

	public static String getString(int resId) {
		return getResources().getString(resId);
	}

	public static String[] getStringArray(int resId) {
		return getResources().getStringArray(resId);
	}

	public static int getColor(int resId) {
		return getResources().getColor(resId);
	}

	public static Drawable getDrawable(int resId) {
		return getResources().getDrawable(resId);
	}

	public static int dpToPx(int dp) {
		return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
	}

	/** 登录用户已绑定手机号 */
	public static boolean isMobileBound() {
		return !android.text.TextUtils.isEmpty(TupoApplication.dataStore.user.mobile);
	}
}
