package com.ixraren.jixue.student.pay;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 卡号每四位后加一个空格。
 */
class CardSnTextWatcher implements TextWatcher {

	private final CardsPayActivity activity;

	CardSnTextWatcher(CardsPayActivity activity) {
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
		group(activity.cardSnInput, s);
	}

	/** 去掉空格后每四位一组，与原文不同时改写并把光标放到末尾 */
	static void group(EditText edit, Editable s) {
		String digits = s.toString().replace(" ", "");
		StringBuilder grouped = new StringBuilder();
		for (int i = 0; i < digits.length(); i++) {
			if (i > 0 && i % 4 == 0) {
				grouped.append(' ');
			}
			grouped.append(digits.charAt(i));
		}
		if (!grouped.toString().equals(s.toString())) {
			edit.setText(grouped);
			edit.setSelection(grouped.length());
		}
	}
}
