/*
 * Focus listener that pre-fills an empty amount field with the activity's selectedMoney when the
 * field gains focus.
 */
package com.ixraren.jixue.student.activity;

import android.view.View;

/**
 * 充值金额为空时，获得焦点就填上所选卡的面额。
 */
class PayMoneyFocusListener implements View.OnFocusChangeListener {

	private final CardPayActivity activity;

	PayMoneyFocusListener(CardPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Only an empty field is filled, so an amount the user typed is never replaced.
		if (hasFocus && activity.payMoneyInput.getText().length() == 0) {
			// For example, a selectedMoney of 50 fills in "50".
			activity.payMoneyInput.setText(String.valueOf(activity.selectedMoney));
		}
	}
}
