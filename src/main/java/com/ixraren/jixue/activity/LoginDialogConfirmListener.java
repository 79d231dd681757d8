/*
 * Confirm handler for a login prompt. It writes false under the given boolean prefs key, dismisses
 * the dialog and opens LoginActivity with "inside_login" set to true.
 */
package com.ixraren.jixue.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.ixraren.jixue.manager.PrefsManager;

/**
 * 提示框确定：清除提示标记并打开登录页。
 */
class LoginDialogConfirmListener implements DialogInterface.OnClickListener {

	private final TupoActivity activity;
	private final String key;

	LoginDialogConfirmListener(TupoActivity activity, String key) {
		this.activity = activity;
		this.key = key;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The flag is cleared before navigating, so it stays off even if the user abandons the
		// login.
		PrefsManager.getInstance().putBoolean(key, false);
		dialog.dismiss();
		activity.startActivity(new Intent(activity, LoginActivity.class).putExtra("inside_login", true));
	}
}
