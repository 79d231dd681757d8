/*
 * On each tab change, records the current tab index on the activity and resets every tab icon. The
 * selected tab gets tabIconSelectedIds[i] and the others tabIconNormalIds[i].
 */
package com.ixraren.jixue.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;

import com.ixraren.xuetuan.R;

/**
 * 切换标签：当前标签换成选中图标，其余换回普通图标。
 */
class MainTabChangeListener implements TabHost.OnTabChangeListener {

	private final TupoActivity activity;

	MainTabChangeListener(TupoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTabChanged(String tabId) {
		if (activity.tabWidget == null) {
			// The listener may fire before the activity has stored its tab widget, so it returns
			// early then.
			return;
		}
		activity.tabIndex = activity.tabHost.getCurrentTab();
		// Both icon arrays need at least as many entries as the widget has children.
		for (int i = 0; i < activity.tabWidget.getChildCount(); i++) {
			View view = activity.tabWidget.getChildAt(i);
			((ImageView) view.findViewById(R.id.image)).setImageResource(
					i == activity.tabIndex ? activity.tabIconSelectedIds[i] : activity.tabIconNormalIds[i]);
		}
	}
}
