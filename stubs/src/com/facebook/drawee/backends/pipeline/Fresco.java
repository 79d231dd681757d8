/*
 * Stand-in for Fresco's entry point. com.facebook.fresco:fresco 0.8.1 is served only as AARs whose
 * POMs name jars that are not served (support-v4 21.0.3 and the fresco parts as jars), and its
 * image pipeline needs Android native libraries that a JVM host cannot load. It only records that
 * the app initialized it.
 */
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

public class Fresco {

	private static Context context;

	public static void initialize(Context appContext) {
		context = appContext.getApplicationContext();
	}

}
