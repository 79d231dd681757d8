/*
 * Starts background message polling, but only when a user is stored.
 */
package com.ixraren.jixue.service;

import com.ixraren.jixue.activity.TupoApplication;
import com.ixraren.jixue.receiver.SystemBroadcastReceiver;

/**
 * 后台服务：已登录时开启消息轮询。
 */
public class ServiceHelper {

	public static void start() {
		// With no stored user nothing starts, so calling this before login does nothing.
		if (TupoApplication.dataStore.hasUser()) {
			SystemBroadcastReceiver.startPolling();
		}
	}
}
