/*
 * Broadcast receiver that tells the "more" tab to refresh its login display.
 */
package com.ixraren.jixue.student.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 登录状态变化（"state.changed"）时刷新我的标签。
 */
class LoginStateReceiver extends BroadcastReceiver {

	private final TabHostMoreActivity activity;

	LoginStateReceiver(TabHostMoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The intent's content is ignored; every broadcast this receiver gets causes a refresh.
		activity.refreshLoginState();
	}
}
