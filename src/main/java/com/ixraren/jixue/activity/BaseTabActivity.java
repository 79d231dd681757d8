/*
 * Tab screen base: every onResume calls updateViews, and refresh() reloads through
 * refreshData(true), so subclasses can tell retry-driven loads apart.
 */
package com.ixraren.jixue.activity;

import com.ixraren.jixue.base.BaseActivity;

/**
 * 主界面标签页的基类：回到前台时更新视图，重试时重新取数据。
 */
public abstract class BaseTabActivity extends BaseActivity {

	@Override
	protected void onResume() {
		super.onResume();
		updateViews();
	}

	@Override
	public void refresh() {
		refreshData(true);
	}

	public abstract void updateViews();

	public abstract void refreshData(boolean fromRetry);
}
