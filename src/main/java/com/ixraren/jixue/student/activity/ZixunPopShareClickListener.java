package com.ixraren.jixue.student.activity;

import android.content.Intent;
import android.view.View;

/**
 * 标题菜单的"分享"：打开邀请好友页，邀请成功双方余额都增加。
 */
class ZixunPopShareClickListener implements View.OnClickListener {

	private final HuiyuanActivity activity;

	ZixunPopShareClickListener(HuiyuanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.popup.dismiss();
		activity.startActivity(new Intent(activity, InviteActivity.class));
	}
}
