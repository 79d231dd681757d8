/*
 * Reads the total unread count from ChatDataManager on the calling thread and posts it to the
 * activity's handler as arg1 of MSG_UNREAD_COUNT, which MainHandler applies.
 */
package com.ixraren.jixue.activity;

import com.ixraren.jixue.db.ChatDataManager;

/**
 * 后台统计本地保存的未读消息数，交给主界面显示。
 */
class MainBackgroundRunnable implements Runnable {

	private final TupoActivity activity;

	MainBackgroundRunnable(TupoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		int unread = ChatDataManager.getInstance().getTotalUnreadCount();
		activity.handler.obtainMessage(MainHandler.MSG_UNREAD_COUNT, unread, 0).sendToTarget();
	}
}
