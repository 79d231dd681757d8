package com.ixraren.jixue.student.pay;

import android.view.View;

/**
 * 关闭面额提示框。
 */
class CarrierDialogListener implements View.OnClickListener {

	private final CardsPayActivity activity;

	CarrierDialogListener(CardsPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.popupDialog != null) {
			activity.popupDialog.dismiss();
		}
	}
}
