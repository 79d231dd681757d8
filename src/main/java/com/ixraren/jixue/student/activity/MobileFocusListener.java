/*
 * Focus listener that puts the caret after the last character when the field gains focus.
 */
package com.ixraren.jixue.student.activity;

import android.view.View;
import android.widget.EditText;

/**
 * 手机号、验证码输入框得到焦点时，光标移到末尾。
 */
class MobileFocusListener implements View.OnFocusChangeListener {

	/**
	 * The activity is stored but not read.
	 */
	private final BindMobileVerifyMobileActivity activity;

	MobileFocusListener(BindMobileVerifyMobileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// When focus is lost, nothing changes.
		if (hasFocus) {
			EditText edit = (EditText) v;
			// The cast requires the listener to be attached to an EditText. For an 11-digit number
			// the caret goes to position 11.
			edit.setSelection(edit.length());
		}
	}
}
