/*
 * Each method multiplies seconds by 1000 for the millisecond APIs and works in the device's
 * default time zone, so isToday compares against the device's current day.
 */
package com.ixraren.xuetuan.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 课程时间的显示。参数都是秒。
 */
public class DateUtils {

	public static boolean isToday(long seconds) {
		return android.text.format.DateUtils.isToday(seconds * 1000);
	}

	public static String formatTime(long seconds) {
		return new SimpleDateFormat("HH:mm").format(new Date(seconds * 1000));
	}

	public static String formatDate(long seconds) {
		return new SimpleDateFormat("MM-dd").format(new Date(seconds * 1000));
	}
}
