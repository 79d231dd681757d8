/*
 * Handler on the main looper that takes MSG_UNREAD_COUNT from background work and updates the
 * activity's unread badge.
 */
package com.ixraren.jixue.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 主界面的消息：后台线程算出的未读消息数显示到消息标签上。
 */
class MainHandler extends Handler {

	static final int MSG_UNREAD_COUNT = 1;

	private final TupoActivity activity;

	MainHandler(TupoActivity activity) {
		// Bound to the main looper, so it can be built on any thread and its messages still run
		// where views may be touched.
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Skipped once the activity is finishing, so late results do not touch a closing screen.
		if (msg.what == MSG_UNREAD_COUNT && !activity.isFinishing()) {
			activity.updateUnreadBadge(msg.arg1);
		}
	}
}
