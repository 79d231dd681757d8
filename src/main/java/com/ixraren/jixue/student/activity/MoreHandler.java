/*
 * Main-thread Handler that shows or clears the user info on the "more" tab, depending on the
 * message's what.
 */
package com.ixraren.jixue.student.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 我的标签：登录后显示资料，退出后清空资料。
 */
class MoreHandler extends Handler {

	private final TabHostMoreActivity activity;

	MoreHandler(TabHostMoreActivity activity) {
		// Bound to the main looper, so messages may be sent from any thread while the view changes
		// still run on the UI thread.
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	/**
	 * Any what other than MSG_LOGGED_IN and MSG_LOGGED_OUT is ignored.
	 */
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == TabHostMoreActivity.MSG_LOGGED_IN) {
			activity.showUserInfo();
		} else if (msg.what == TabHostMoreActivity.MSG_LOGGED_OUT) {
			activity.clearUserInfo();
		}
	}
}
