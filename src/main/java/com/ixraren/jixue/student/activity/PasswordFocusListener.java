/*
 * Focus listener that moves the caret to the end of a password field when the field gains focus.
 */
package com.ixraren.jixue.student.activity;

import android.view.View;
import android.widget.EditText;

/**
 * 密码输入框得到焦点时，光标移到末尾。
 */
class PasswordFocusListener implements View.OnFocusChangeListener {

	private final BindMobileSettingPasswordActivity activity;

	PasswordFocusListener(BindMobileSettingPasswordActivity activity) {
		this.activity = activity;
	}

	/**
	 * The view must be an EditText, or the cast throws; the stored activity is not read.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			EditText edit = (EditText) v;
			edit.setSelection(edit.length());
		}
	}
}
