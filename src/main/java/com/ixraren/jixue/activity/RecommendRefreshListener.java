/*
 * Connects the pull-to-refresh list to the recommend screen: a pull-down calls the activity's
 * reload, the same entry point the broadcast receiver uses.
 */
package com.ixraren.jixue.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 首页推荐：下拉重新加载。
 */
class RecommendRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	private final TabHostRecommendActivity activity;

	RecommendRefreshListener(TabHostRecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.reload();
	}
}
