/*
 * Reaches resources, assets and login state through TupoApplication's static instance and
 * dataStore, so callers need no Context, but the application object must already be set.
 */
package com.ixraren.jixue.util;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.ixraren.jixue.activity.LoginActivity;
import com.ixraren.jixue.activity.TupoApplication;
import com.ixraren.jixue.data.GradeData;

/**
 * 资源、尺寸与登录检查。
 */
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
		// Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5
		// + 0.5 = 5.0, so 5 px.
		return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
	}

	/** 登录用户已绑定手机号 */
	public static boolean isMobileBound() {
		return !android.text.TextUtils.isEmpty(TupoApplication.dataStore.user.mobile);
	}

	public static AssetManager getAssets() {
		return TupoApplication.instance.getAssets();
	}

	/** 已登录返回 true；未登录时打开登录页并返回 false */
	public static boolean checkLogin(Context context) {
		if (TupoApplication.dataStore.hasUser()) {
			return true;
		}
		Intent intent = new Intent(context, LoginActivity.class);
		intent.putExtra("inside_login", true);
		context.startActivity(intent);
		return false;
	}

	/** 年级加科目转为学段加科目，如"高一数学"转为"高中数学"；不以年级开头的原样返回 */
	public static String toSubjectCode(String gradeSubject) {
		for (int i = 1; i < GradeData.gradeNames.length; i++) {
			String grade = GradeData.gradeNames[i];
			// Grades are tried in array order from index 1 and the first prefix match wins, so if
			// one grade name starts with another, the longer one must come first to ever match.
			if (gradeSubject.startsWith(grade)) {
				// Ids up to 6 give 小学, 7 to 9 give 初中 and higher ids give 高中; e.g. for a grade
				// with id 8, its name plus a subject becomes 初中 plus the same subject.
				String stage = GradeData.gradeIds[i] <= 6 ? "小学" : GradeData.gradeIds[i] <= 9 ? "初中" : "高中";
				return stage + gradeSubject.substring(grade.length());
			}
		}
		return gradeSubject;
	}
}
