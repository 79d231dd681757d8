package com.ixraren.jixue.student.activity;

import android.content.Intent;
import android.view.View;

import com.ixraren.jixue.activity.ShareLocationActivity;

/**
 * 开始：打开我的位置地图，等它交回截图。
 */
class StartClickListener implements View.OnClickListener {

	private final LocationTestActivity activity;

	StartClickListener(LocationTestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivityForResult(new Intent(activity, ShareLocationActivity.class), 0);
	}
}
