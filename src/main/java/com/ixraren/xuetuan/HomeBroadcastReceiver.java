/*
 * Calls the activity's loadCategories with true for every broadcast it receives, whatever the
 * intent holds; which broadcasts arrive depends on how the receiver is registered.
 */
package com.ixraren.xuetuan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 子标签或年级变化时重新载入分类，载入后发出数据就绪。
 */
class HomeBroadcastReceiver extends BroadcastReceiver {

	private final TabHostHomeActivity activity;

	HomeBroadcastReceiver(TabHostHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.loadCategories(true);
	}
}
