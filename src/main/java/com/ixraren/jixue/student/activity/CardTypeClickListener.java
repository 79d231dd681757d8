/*
 * Dialog listener that passes the chosen card-type row index to CardPayActivity.
 */
package com.ixraren.jixue.student.activity;

import android.content.DialogInterface;

/**
 * 选中支付卡的类型。
 */
class CardTypeClickListener implements DialogInterface.OnClickListener {

	private final CardPayActivity activity;

	CardTypeClickListener(CardPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The raw row index is passed on as the type, so the row order must match what
		// showCardType expects.
		activity.showCardType(which);
		dialog.dismiss();
	}
}
