/*
 * Pull-to-refresh listener for the consume list: pulling down reloads it, pulling up asks for
 * older records.
 */
package com.ixraren.jixue.student.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 消费记录：下拉刷新，上拉加载更早的。
 */
class ConsumeRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	private final HuiyuanActivity activity;

	ConsumeRefreshListener(HuiyuanActivity activity) {
		this.activity = activity;
	}

	/**
	 * Pulling down calls loadConsumeLogs, which starts the list over.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.loadConsumeLogs();
	}

	/**
	 * Pulling up calls loadMoreConsumeLogs, which appends older records.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.loadMoreConsumeLogs();
	}
}
