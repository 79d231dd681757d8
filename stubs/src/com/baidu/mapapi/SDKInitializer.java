/*
 * Stand-in for the Baidu map SDK's entry point (the Baidu map, location and search SDKs are not
 * served by any registry reached here, and need native libraries and Baidu's servers). It only
 * records the application context.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	private static Context context;

	public static void initialize(Context appContext) {
		context = appContext;
	}
}
