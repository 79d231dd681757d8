/*
 * Bound to the main looper, so category-loaded messages sent from any thread reach
 * applyCategoryData on the UI thread; other codes, and any message after the activity starts
 * finishing, are dropped.
 */
package com.ixraren.xuetuan;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 分类数据载入后回到主线程应用。
 */
class HomeHandler extends Handler {

	static final int MSG_CATEGORY_LOADED = 1;

	private final TabHostHomeActivity activity;

	HomeHandler(TabHostHomeActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == MSG_CATEGORY_LOADED && !activity.isFinishing()) {
			activity.applyCategoryData(msg.arg1 == 1);
		}
	}
}
