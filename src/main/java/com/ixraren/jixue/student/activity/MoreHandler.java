package com.ixraren.jixue.student.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 我的标签：登录后显示资料（1），退出后清空资料（2）。
 */
class MoreHandler extends Handler {

	private final TabHostMoreActivity activity;

	MoreHandler(TabHostMoreActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			activity.showUserInfo();
		} else if (msg.what == 2) {
			activity.clearUserInfo();
		}
	}
}
