/*
 * Pull-to-refresh callbacks shared by the two finder screens. Each constructor sets only one
 * field, and both callbacks test finder first, so the listener always reaches the screen it was
 * made for. Pulling down reloads the first page and pulling up fetches the next one.
 */
package com.ixraren.jixue.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 找学团列表的上下拉（两个找学团页面共用）：下拉重新取第一页，上拉取下一页。
 */
class FinderRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	private XuetuanFinderActivity finder;
	private XuetuanFinderSecondActivity categoryFinder;

	FinderRefreshListener(XuetuanFinderActivity activity) {
		finder = activity;
	}

	FinderRefreshListener(XuetuanFinderSecondActivity activity) {
		categoryFinder = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (finder != null) {
			// The two screens expose different reload methods, so each branch calls the API of its
			// own screen.
			finder.requestList(XuetuanFinderActivity.TYPE_REFRESH, 1, true);
		} else {
			categoryFinder.loadData(false);
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (finder != null) {
			finder.requestMore(XuetuanFinderActivity.TYPE_MORE, 1);
		} else {
			categoryFinder.loadMore(false);
		}
	}
}
