/*
 * A long press opens a one-item dialog whose choice goes to the activity's dialogClickListener.
 * The dialog is kept on the activity.
 */
package com.ixraren.jixue.activity;

import android.app.AlertDialog;
import android.view.View;

/**
 * 测试模式下长按标题：可选重新载入。
 */
class TribeLongClickListener implements View.OnLongClickListener {

	private final TabHostTribeActivity activity;

	TribeLongClickListener(TabHostTribeActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View v) {
		activity.dialog = new AlertDialog.Builder(activity)
				.setItems(new String[] { "重新载入" }, activity.dialogClickListener).show();
		// Returning true consumes the long press, so no normal click follows it.
		return true;
	}
}
