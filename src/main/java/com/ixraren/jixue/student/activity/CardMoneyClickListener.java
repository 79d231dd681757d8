/*
 * Dialog listener that turns the chosen list position into a card value and shows it on
 * CardPayActivity.
 */
package com.ixraren.jixue.student.activity;

import android.content.DialogInterface;

/**
 * 选中支付卡的面额。
 */
class CardMoneyClickListener implements DialogInterface.OnClickListener {

	private final CardPayActivity activity;

	CardMoneyClickListener(CardPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which is the tapped row's index; indexToMoney converts it before it is displayed.
		activity.showCardMoney(activity.indexToMoney(which));
		dialog.dismiss();
	}
}
