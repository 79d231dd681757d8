/*
 * Both overloads only pass the event id, and the params map's string form, to Toaster.debug; the
 * context is unused.
 */
package com.ixraren.xuetuan.stats;

import android.content.Context;

import com.ixraren.jixue.util.Toaster;

import java.util.Map;

/**
 * 统计事件。统计服务不可用，事件只记入日志。
 */
public class Analytics {

	public static void onEvent(Context context, String eventId) {
		Toaster.debug("event " + eventId);
	}

	public static void onEvent(Context context, String eventId, Map<String, String> params) {
		Toaster.debug("event " + eventId + " " + params);
	}
}
