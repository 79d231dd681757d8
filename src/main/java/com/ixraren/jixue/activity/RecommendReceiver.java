/*
 * Any broadcast delivered to this receiver makes the recommend screen reload, whatever the
 * intent's action or contents.
 */
package com.ixraren.jixue.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 首页推荐的广播接收器：收到广播时重新加载推荐。
 */
class RecommendReceiver extends BroadcastReceiver {
	private final TabHostRecommendActivity activity;

	RecommendReceiver(TabHostRecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.reload();
	}
}
