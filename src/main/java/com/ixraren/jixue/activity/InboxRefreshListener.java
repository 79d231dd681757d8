/*
 * Pulling up on the inbox list asks TribeMsgActivity for more from its stored inboxOffset. The
 * activity is taken from the view's context, so the list must be inflated in that activity.
 */
package com.ixraren.jixue.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 上拉"回复我的"列表：从上一页的时间之后接着取。
 */
class InboxRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	InboxRefreshListener(TribeMsgActivity.TribeMsgPagerAdapter pagerAdapter) {
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		TribeMsgActivity activity = (TribeMsgActivity) refreshView.getContext();
		activity.requestInbox(activity.inboxOffset);
	}
}
