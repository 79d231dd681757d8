/*
 * Pull-down always reloads the clans from the start, and pull-up pages on from the last loaded
 * data.
 */
package com.ixraren.jixue.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 部落动态列表：下拉重新载入，上拉按 offset_id 载入下一页（首页尚未载入时重新载入）。
 */
class TribeRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	private final TabHostTribeActivity activity;

	TribeRefreshListener(TabHostTribeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.loadClans(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// With no tribeData there is no offset to page from, so a pull-up falls back to a full
		// reload; otherwise the next page starts at tribeData.offset.
		if (activity.tribeData == null) {
			activity.loadClans(true);
		} else {
			activity.requestMoreClans(activity.tribeData.offset);
		}
	}
}
