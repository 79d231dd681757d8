package com.ixraren.jixue.student.pay;

import android.view.KeyEvent;
import android.view.View;

/**
 * 卡号、密码的删除键：连同分隔的空格一起删。
 */
class CardsKeyListener implements View.OnKeyListener {

	private final CardsPayActivity activity;

	CardsKeyListener(CardsPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
			activity.handleBackspace(v);
			return true;
		}
		return false;
	}
}
