package com.ixraren.jixue.student.activity;

import android.content.Intent;
import android.view.View;

/**
 * 标题菜单的"充值"：打开电话卡充值，结果回到会员页。
 */
class ZixunPopRechargeClickListener implements View.OnClickListener {

	private final HuiyuanActivity activity;

	ZixunPopRechargeClickListener(HuiyuanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.popup.dismiss();
		activity.startActivityForResult(new Intent(activity, CardPayActivity.class), HuiyuanActivity.REQUEST_RECHARGE);
	}
}
