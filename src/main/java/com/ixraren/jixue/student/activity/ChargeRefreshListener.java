/*
 * Pull-to-refresh listener for the charge list: pulling down reloads it, pulling up asks for the
 * next older page.
 */
package com.ixraren.jixue.student.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 充值记录：下拉刷新，上拉加载更早的。
 */
class ChargeRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	private final HuiyuanActivity activity;

	ChargeRefreshListener(HuiyuanActivity activity) {
		this.activity = activity;
	}

	/**
	 * Pulling down calls loadChargeLogs, which starts the list over.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.loadChargeLogs();
	}

	/**
	 * Pulling up calls loadMoreChargeLogs, which appends older records.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.loadMoreChargeLogs();
	}
}
