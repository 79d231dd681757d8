/*
 * Opens TieziDetailActivity with the clicked TribeReplyItem itself as the "tiezi" extra, where the
 * inbox passes a nested post instead.
 */
package com.ixraren.jixue.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ixraren.jixue.model.tribe.TribeReplyItem;

/**
 * 点我的一个帖子：打开它。
 */
class OutboxItemClickListener implements AdapterView.OnItemClickListener {

	OutboxItemClickListener(TribeMsgActivity.TribeMsgPagerAdapter pagerAdapter) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item comes from parent.getAdapter(), which keeps the position aligned when the
		// ListView adds header views.
		TribeReplyItem item = (TribeReplyItem) parent.getAdapter().getItem(position);
		Intent intent = new Intent(parent.getContext(), TieziDetailActivity.class);
		intent.putExtra("tiezi", item);
		parent.getContext().startActivity(intent);
	}
}
