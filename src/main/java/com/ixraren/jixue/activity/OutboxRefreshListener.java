/*
 * Pulling up on the outbox list asks TribeMsgActivity for more from its stored outboxOffset. The
 * activity comes from the view's context, so the list must belong to that activity.
 */
package com.ixraren.jixue.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 上拉"我的帖子"列表：从上一页最后一个帖子之后接着取。
 */
class OutboxRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	OutboxRefreshListener(TribeMsgActivity.TribeMsgPagerAdapter pagerAdapter) {
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		TribeMsgActivity activity = (TribeMsgActivity) refreshView.getContext();
		activity.requestOutbox(activity.outboxOffset);
	}
}
