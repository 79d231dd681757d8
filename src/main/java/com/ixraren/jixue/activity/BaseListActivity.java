/*
 * Base screen for filterable lists. onCreate sets the finder layout. bindViews wires the home
 * button and shows the right title button with the filter icon, and both clicks go to this
 * activity's onClick. setupListView and loadData are empty hooks, and getPageType and getUrl
 * return the default type 0 and the xuetuan filter path.
 */
package com.ixraren.jixue.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.ixraren.jixue.base.BaseActivity;
import com.ixraren.jixue.config.ApiPaths;
import com.ixraren.xuetuan.R;

/**
 * 找学团列表的基类：标题栏（返回、标题、筛选按钮）和可上下拉的列表 R.id.list。子类在 onCreate 中调用
 * bindViews、setupListView，在 loadData 中请求第一页。
 */
public class BaseListActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(this, R.layout.activity_xuetuan_finder);
	}

	protected void bindViews() {
		// bindViews must run after onCreate has set the layout, or findViewById returns null here.
		findViewById(R.id.home).setOnClickListener(this);
		ImageView filter = (ImageView) findViewById(R.id.bt_right);
		filter.setImageResource(R.drawable.title_icon_filter);
		filter.setVisibility(View.VISIBLE);
		filter.setOnClickListener(this);
	}

	protected void setupListView() {
	}

	protected void loadData(boolean force) {
	}

	/** 列表的种类：0 为学团，1 为老师 */
	protected int getPageType() {
		return 0;
	}

	protected String getUrl() {
		return ApiPaths.XUETUAN_FILTER;
	}
}
