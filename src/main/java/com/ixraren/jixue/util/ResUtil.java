package com.ixraren.jixue.util;

import android.content.res.Resources;

import com.ixraren.jixue.activity.TupoApplication;

public class ResUtil {

	public static Resources getResources() {
		return TupoApplication.instance.getResources();
	}
}
