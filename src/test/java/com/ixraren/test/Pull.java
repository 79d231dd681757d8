/*
 * down and up first scroll the inner ListView to its first or last row and wait until that row
 * shows. drag then sends only a DOWN and an UP 300 px apart, with no moves between, and reports
 * isRefreshing straight after the release.
 */
package com.ixraren.test;

import android.view.MotionEvent;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

/** Drags a pull-to-refresh list past its start (down) or its end (up); true if it is refreshing after. */
public class Pull {

	public static boolean down(PullToRefreshListView list) {
		ListView rows = list.getRefreshableView();
		rows.setSelection(0);
		// setSelection takes effect at the next layout, which runs only while Wait.until idles the
		// main looper.
		Wait.until(() -> rows.getFirstVisiblePosition() == 0);
		return drag(list, 100, 400);
	}

	public static boolean up(PullToRefreshListView list) {
		ListView rows = list.getRefreshableView();
		rows.setSelection(rows.getCount() - 1);
		Wait.until(() -> rows.getLastVisiblePosition() == rows.getCount() - 1);
		return drag(list, 400, 100);
	}

	private static boolean drag(PullToRefreshListView list, float fromY, float toY) {
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, fromY, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, toY, 0));
		return list.isRefreshing();
	}
}
