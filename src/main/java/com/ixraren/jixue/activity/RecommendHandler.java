/*
 * Runs on the main looper, so the recommend list changes only on the UI thread. On message 0 it
 * copies the parsed recommend items into the list's shown data, refreshes the adapter and ends the
 * pull-to-refresh.
 */
package com.ixraren.jixue.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 首页推荐：消息 0 表示 recommendItems 已解析好，在主线程把它换进列表显示的 cachedItems。
 */
class RecommendHandler extends Handler {
	private final TabHostRecommendActivity activity;

	RecommendHandler(TabHostRecommendActivity activity) {
		// Binding to the main looper lets a background parser post here while views are touched
		// only on the UI thread.
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			// Clearing and refilling keeps the same list object that the screen displays, so
			// notifyDataSetChanged sees the new contents.
			activity.cachedItems.clear();
			activity.cachedItems.addAll(activity.recommendItems);
			activity.adapter.notifyDataSetChanged();
			activity.listView.onRefreshComplete();
		}
	}
}
