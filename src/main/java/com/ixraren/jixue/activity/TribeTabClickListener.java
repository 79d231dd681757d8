/*
 * Forwards every click, with its view, to the tribe activity's own onClick.
 */
package com.ixraren.jixue.activity;

import android.view.View;

/**
 * 行内的标签与内容：按部落首页的点击处理。
 */
class TribeTabClickListener implements View.OnClickListener {

	private final TabHostTribeActivity activity;

	TribeTabClickListener(TabHostTribeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onClick(v);
	}
}
