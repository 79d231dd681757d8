/*
 * Opens TieziDetailActivity for the post that a reply belongs to, passing the item's tiezi as the
 * "tiezi" extra. The item is read back from the clicked list's adapter.
 */
package com.ixraren.jixue.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ixraren.jixue.model.tribe.TribeMsgItem;

/**
 * 点一条回复：打开被回复的帖子。
 */
class InboxItemClickListener implements AdapterView.OnItemClickListener {

	InboxItemClickListener(TribeMsgActivity.TribeMsgPagerAdapter pagerAdapter) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Going through parent.getAdapter() keeps position and item aligned even when the ListView
		// wraps its adapter for header views.
		TribeMsgItem item = (TribeMsgItem) parent.getAdapter().getItem(position);
		Intent intent = new Intent(parent.getContext(), TieziDetailActivity.class);
		intent.putExtra("tiezi", item.tiezi);
		parent.getContext().startActivity(intent);
	}
}
