/*
 * A Handler bound to the main looper, with no message handling of its own.
 */
package com.ixraren.jixue.activity;

import android.os.Handler;
import android.os.Looper;

/**
 * 我的学团页面的主线程 Handler。
 */
class XuetuanListHandler extends Handler {

	XuetuanListHandler(XuetuanListActivity activity) {
		super(Looper.getMainLooper());
	}
}
