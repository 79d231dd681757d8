package com.ixraren.jixue.student.pay;

import android.view.View;

/**
 * 充值未到帐提示里的链接：重新查询余额。
 */
class MentionSpanListener implements View.OnClickListener {

	private final PaySelectActivity activity;

	MentionSpanListener(PaySelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.requestBalance();
	}
}
