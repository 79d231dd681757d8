/*
 * Pull-down does nothing here. Pull-up asks the activity for the next page only while hasMore is
 * set.
 */
package com.ixraren.jixue.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 我的学团：上拉取下一页；没有更多时只结束刷新。
 */
class XuetuanRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	private final XuetuanListActivity activity;

	XuetuanRefreshListener(XuetuanListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (activity.hasMore) {
			activity.requestPage(false, 1);
		} else {
			// Without this call the footer spinner keeps running, because no request is sent that
			// would end it.
			refreshView.onRefreshComplete();
		}
	}
}
