/*
 * Routes system and app broadcasts to chat actions. Connectivity changes are re-sent as a local
 * "net.state.changed" broadcast, notification taps are unwrapped and opened, and boot, unlock or
 * the custom boot action restart polling. The static helpers pick a polling service by
 * TupoApplication.userType and hand it to AlarmScheduler to schedule or cancel it. register adds
 * the connectivity and unlock actions at runtime, at most once per application instance.
 */
package com.ixraren.jixue.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.ixraren.jixue.activity.TupoApplication;
import com.ixraren.jixue.config.ApiPaths;
import com.ixraren.jixue.db.ChatDataManager;
import com.ixraren.jixue.net.ApiRequest;
import com.ixraren.jixue.notify.NotifyManager;
import com.ixraren.jixue.util.AlarmScheduler;
import com.ixraren.jixue.activity.TupoActivity;
import com.ixraren.xuetuan.stats.Analytics;

/**
 * 系统全局的广播接收者
 * 
 */
public class SystemBroadcastReceiver extends BroadcastReceiver {

	/**
	 * These names are both passed to AlarmScheduler and loaded with Class.forName, so they must
	 * match the actual service class names.
	 */
	private static final String STUDENT_POLLING_SERVICE = "com.ixraren.jixue.student.service.PollingServiceStudent";
	private static final String TEACHER_POLLING_SERVICE = "com.ixraren.jixue.teacher.service.PollingServiceTeacher";
	private static final String ADMIN_POLLING_SERVICE = "com.ixraren.jixue.teacher.service.PollingServiceAdmin";

	@Override
	public void onReceive(Context ctx, Intent intent) {
		String action = intent.getAction();
		if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
			//网络变化广播，发送全局通知
			TupoApplication.localBroadcastManager.sendBroadcast(new Intent("net.state.changed"));
		} else if ("com.ixraren.jixue.receiver.NotifyReceiver".equals(action)) {
			// The tapped notification carries the intent to open in its "real_intent" extra;
			// without that extra the broadcast does nothing.
			Intent realIntent = intent.getParcelableExtra("real_intent");
			if (realIntent != null) {
				// clear_notify decides whether the tap also cancels every notification and clears
				// the unread count for the chat named in "clear_cid".
				boolean clearUnread = realIntent.getBooleanExtra("clear_notify", false);
				if (clearUnread) {//清除数据库的未读标志，并调用关闭所有通知的接口
					Analytics.onEvent(ctx, "lihua_chat_system_click_notifycation");
					NotifyManager.getInstance().cancelAll();
					clearUnread(realIntent.getStringExtra("clear_cid"));
				}
				//如果当前程序在前台，则直接跳转，否则等待进入主界面后再跳转
				if (TupoActivity.isForeground) {
					// A receiver's context has no activity task, so FLAG_ACTIVITY_NEW_TASK is
					// needed to start an activity from it.
					realIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					ctx.startActivity(realIntent);
				} else {
					// When the app is in the background, TupoActivity is opened instead, with the
					// real target passed in its "intent" extra.
					Intent notifyIntent = new Intent(ctx, TupoActivity.class);
					notifyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					notifyIntent.putExtra("intent", realIntent);
					ctx.startActivity(notifyIntent);
				}
			}
		} else if ("com.ixraren.jixue.receiver.BootReceiver".equals(action)) {
			startPolling();
		} else if (Intent.ACTION_USER_PRESENT.equals(action)) {
			startPolling();
		} else if (Intent.ACTION_BOOT_COMPLETED.equals(action)) {
			startPolling();
		}
	}

	/**
	 * Holds the context the dynamic receiver was registered with. Comparing it with the current
	 * TupoApplication.instance stops register from adding a second receiver to the same
	 * application object.
	 */
	private static Context registeredIn;

	/**
	 * 运行时注册网络变化与解锁广播
	 */
	public static void register() {
		if (registeredIn != TupoApplication.instance) {
			registeredIn = TupoApplication.instance;
			IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
			filter.addAction(Intent.ACTION_USER_PRESENT);
			registeredIn.registerReceiver(new SystemBroadcastReceiver(), filter);
		}
	}

	/**
	 * 开启推送service
	 */
	public static void startPolling() {
		// Uses the background poll interval from TupoApplication; call schedulePolling directly to
		// pass a different interval.
		schedulePolling(TupoApplication.chatBackgroundPollInterval);
	}

	/**
	 * 直接设置推送时间间隔
	 * 
	 * @param interval
	 */
	public static void schedulePolling(int interval) {
		// 开启定时任务，间隔指定时间段后触发
		Class<?> pollingServiceClass = getPollingServiceClass();
		String serviceName = getPollingServiceName();
		AlarmScheduler.startAlarm(TupoApplication.instance, interval, pollingServiceClass, serviceName);
	}

	/**
	 * 取消polling service
	 */
	public static void cancelPolling() {
		Class<?> pollingServiceClass = getPollingServiceClass();
		String serviceName = getPollingServiceName();
		AlarmScheduler.cancelAlarm(TupoApplication.instance, pollingServiceClass, serviceName);
	}

	// 用户类型：1 学生，2 教师，3 管理员
	private static String getPollingServiceName() {
		// Unknown user types fall back to the student service name, while getPollingServiceClass
		// gives null for those same types.
		String serviceName = STUDENT_POLLING_SERVICE;
		switch (TupoApplication.userType) {
			case 1:
				serviceName = STUDENT_POLLING_SERVICE;
				break;
			case 2:
				serviceName = TEACHER_POLLING_SERVICE;
				break;
			case 3:
				serviceName = ADMIN_POLLING_SERVICE;
				break;
			default:
				break;
		}
		return serviceName;
	}

	private static Class<?> getPollingServiceClass() {
		Class<?> pollingServiceClass = null;
		try {
			switch (TupoApplication.userType) {
				case 1:
					pollingServiceClass = Class.forName(STUDENT_POLLING_SERVICE);
					break;
				case 2:
					pollingServiceClass = Class.forName(TEACHER_POLLING_SERVICE);
					break;
				case 3:
					pollingServiceClass = Class.forName(ADMIN_POLLING_SERVICE);
					break;
				default:
					break;
			}
		} catch (Exception e) {
			// If the class cannot be loaded, the error is printed and null is returned.
			e.printStackTrace();
		}
		return pollingServiceClass;
	}

	/**
	 * 设置该联系人的未读条目为0
	 * 
	 * @param userCodeAndType
	 */
	private void clearUnread(String userCodeAndType) {
		try {
			// The local unread count is set to 0 right after the request is sent, without waiting
			// for the server's reply; an exception from either step is printed and swallowed.
			ApiRequest request = new ApiRequest(0, ApiPaths.CHAT, ApiRequest.METHOD_POST, new ClearUnreadCallback(this), 0);
			request.send("action", "clear_unread", "cid", userCodeAndType);
			ChatDataManager.getInstance().setUnreadCount(userCodeAndType, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
