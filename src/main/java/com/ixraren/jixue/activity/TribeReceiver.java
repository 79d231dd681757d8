/*
 * Reacts to the tribe home's local broadcasts by action. Unread-message actions only update the
 * message button. Every other action reloads the clans, and a login change first shows or hides
 * the button.
 */
package com.ixraren.jixue.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * 部落首页的本地广播：未读消息变化时更新消息按钮，部落、帖子或登录状态变化时重新载入。
 */
class TribeReceiver extends BroadcastReceiver {

	private final TabHostTribeActivity activity;

	TribeReceiver(TabHostTribeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// The unread-count actions only toggle the button's selected state and return, so they
		// never trigger a reload.
		if ("tribe.msg.none".equals(action) || "tribe.new.msg".equals(action)) {
			activity.msgButton.setSelected(TupoApplication.tribeMsgNum > 0);
			return;
		}
		// On a login change, the message button is visible only while a user is stored; the code
		// then falls through to the reload like any other action.
		if ("state.changed".equals(action)) {
			activity.msgButton.setVisibility(TupoApplication.dataStore.hasUser() ? View.VISIBLE : View.GONE);
		}
		activity.loadClans(true);
	}
}
