/*
 * TextWatcher that reads the amount field as a whole number and passes it to showRechargeAmount
 * after each edit.
 */
package com.ixraren.jixue.student.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 输入充值金额时显示"N元"。
 */
class PayMoneyTextWatcher implements TextWatcher {

	private final CardPayActivity activity;

	PayMoneyTextWatcher(CardPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	/**
	 * Only the final text matters, so the before and on-change hooks do nothing.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		int money = 0;
		try {
			// Spaces are trimmed first, so " 30 " gives 30.
			money = Integer.parseInt(s.toString().trim());
		} catch (NumberFormatException e) {
			// Empty text, letters or decimals such as "12.5" all show as 0.
			money = 0;
		}
		activity.showRechargeAmount(money);
	}
}
