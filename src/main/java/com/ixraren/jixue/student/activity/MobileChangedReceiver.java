/*
 * Broadcast receiver that only marks the account settings page as needing a redraw.
 */
package com.ixraren.jixue.student.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * "mobile.psw.changed"：账号管理页回到前台时重画。
 */
class MobileChangedReceiver extends BroadcastReceiver {

	private final AccountSettingActivity activity;

	MobileChangedReceiver(AccountSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// No drawing happens here; the flag is all that changes.
		activity.needRefresh = true;
	}
}
