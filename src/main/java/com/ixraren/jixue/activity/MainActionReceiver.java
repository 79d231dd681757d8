/*
 * Local broadcast receiver for TupoActivity that dispatches on the action. "tab.changed" selects
 * the tab in "index", and "new.version" shows at most one update dialog. The two tribe message
 * actions toggle the chat tab's unread dot from TupoApplication.tribeMsgNum, and "msg.new" passes
 * "count" to the unread badge. It touches the activity's views directly.
 */
package com.ixraren.jixue.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.ixraren.jixue.service.UpdateVersionService;
import com.ixraren.jixue.util.DialogUtil;
import com.ixraren.xuetuan.R;

/**
 * 主界面的本地广播：切换标签、新版本提示、问大家未读点、轮询到的未读消息数。
 */
class MainActionReceiver extends BroadcastReceiver {

	private final TupoActivity activity;

	MainActionReceiver(TupoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("tab.changed".equals(action)) {
			// A missing index falls back to tab 0.
			activity.tabHost.setCurrentTab(intent.getIntExtra("index", 0));
		} else if ("new.version".equals(action)) {
			// A dialog that is already showing blocks a second one when the broadcast repeats.
			if (activity.dialog != null && activity.dialog.isShowing()) {
				return;
			}
			activity.dialog = DialogUtil.getInstance().showDialog(activity,
					activity.getString(R.string.update_title), activity.getString(R.string.update_message),
					activity.getString(R.string.update_ok), activity.getString(R.string.update_cancel),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// Confirm starts UpdateVersionService; cancel has no listener, so it
							// only closes the dialog.
							activity.startService(new Intent(activity, UpdateVersionService.class));
						}
					}, null);
		} else if ("tribe.new.msg".equals(action) || "tribe.msg.none".equals(action)) {
			// Both actions re-read tribeMsgNum instead of relying on the action name, so either
			// one sets the dot to the current state.
			activity.tabWidget.getChildAt(activity.chatTabIndex).findViewById(R.id.unread_tip)
					.setVisibility(TupoApplication.tribeMsgNum > 0 ? View.VISIBLE : View.GONE);
		} else if ("msg.new".equals(action)) {
			activity.updateUnreadBadge(intent.getIntExtra("count", 0));
		}
	}
}
