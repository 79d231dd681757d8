package com.ixraren.jixue.student.pay;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 卡密码每四位后加一个空格。
 */
class CardPswTextWatcher implements TextWatcher {

	private final CardsPayActivity activity;

	CardPswTextWatcher(CardsPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		CardSnTextWatcher.group(activity.cardPswInput, s);
	}
}
