/*
 * Dialog button handler that only dismisses the dialog it was clicked in.
 */
package com.ixraren.jixue.activity;

import android.content.DialogInterface;

/**
 * 提示框取消：关闭提示框。
 */
class LoginDialogCancelListener implements DialogInterface.OnClickListener {

	LoginDialogCancelListener(TupoActivity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
