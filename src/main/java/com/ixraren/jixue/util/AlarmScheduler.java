package com.ixraren.jixue.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

/**
 * 定时启动服务。
 */
public class AlarmScheduler {

	/** 每隔 intervalSeconds 秒启动一次服务 cls */
	public static void startAlarm(Context context, int intervalSeconds, Class<?> cls, String action) {
		if (cls == null) {
			return;
		}
		long interval = intervalSeconds * 1000L;
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + interval,
				interval, pendingIntent(context, cls, action));
	}

	public static void cancelAlarm(Context context, Class<?> cls, String action) {
		if (cls == null) {
			return;
		}
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(pendingIntent(context, cls, action));
	}

	private static PendingIntent pendingIntent(Context context, Class<?> cls, String action) {
		Intent intent = new Intent(context, cls).setAction(action);
		return PendingIntent.getService(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}
}
