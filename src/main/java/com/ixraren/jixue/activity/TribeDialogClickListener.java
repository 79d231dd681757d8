/*
 * Any menu choice reloads the tribe home with loadClans(true); the chosen index is ignored.
 */
package com.ixraren.jixue.activity;

import android.content.DialogInterface;

/**
 * 测试菜单：重新载入。
 */
class TribeDialogClickListener implements DialogInterface.OnClickListener {

	private final TabHostTribeActivity activity;

	TribeDialogClickListener(TabHostTribeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.loadClans(true);
	}
}
