/*
 * Single shared holder that clears the app's notifications through the system NotificationManager,
 * using the application context.
 */
package com.ixraren.jixue.notify;

import android.app.NotificationManager;
import android.content.Context;

import com.ixraren.jixue.activity.TupoApplication;

/**
 * 通知栏。
 */
public class NotifyManager {

	/**
	 * Created eagerly when the class loads, so getInstance never returns null.
	 */
	private static final NotifyManager instance = new NotifyManager();

	public static NotifyManager getInstance() {
		return instance;
	}

	/**
	 * This removes every notification this app has posted, not only one id.
	 */
	public void cancelAll() {
		((NotificationManager) TupoApplication.instance.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
	}
}
