/*
 * A list row configured through setTag. When the tag is an ItemBean, its data is taken as an
 * ActionItem whose enabled flag shows or hides the more view and whose listener handles its
 * clicks.
 */
package com.ixraren.xuetuan.widget.home;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.base.adapter.ItemBean;
import com.ixraren.xuetuan.R;
import com.ixraren.xuetuan.bean.home.ActionItem;

/**
 * 列表末尾的“查看更多”行：还有更多时显示，点击交给 ActionItem 的监听器。
 */
public class HomeListMoreView extends FrameLayout {

	private final View moreView;

	public HomeListMoreView(Context context) {
		super(context);
		inflate(context, R.layout.widget_home_list_more_view, this);
		moreView = findViewById(R.id.more);
	}

	@Override
	public void setTag(Object obj) {
		super.setTag(obj);
		if (obj instanceof ItemBean) {
			// Any ItemBean's data is cast, and data of another type throws ClassCastException;
			// tags that are not ItemBeans are only stored.
			ActionItem action = (ActionItem) ((ItemBean) obj).data;
			moreView.setVisibility(action.enabled ? View.VISIBLE : View.GONE);
			moreView.setOnClickListener(action.listener);
		}
	}
}
