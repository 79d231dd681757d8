/*
 * A vertical scrolling list of text rows where a tapped row becomes the selection. setItems
 * rebuilds one TextView per item, select recolours every row, and a tap also notifies the
 * listener. selectedIndex survives setItems, so the previous index is highlighted again in the new
 * list.
 */
package com.ixraren.xuetuan.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖直滚动的选择列表：点中的一项为选中项，选中项高亮并通知监听者。
 */
public class WheelView extends ScrollView {

	public interface OnWheelViewListener {
		void onSelected(int selectedIndex, String item);
	}

	/**
	 * Holds the rows in item order, so child index equals item index.
	 */
	private final LinearLayout container;
	private final List<String> items = new ArrayList<String>();
	private int selectedIndex;
	private OnWheelViewListener listener;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		container = new LinearLayout(context);
		container.setOrientation(LinearLayout.VERTICAL);
		addView(container);
	}

	public void setItems(List<String> list) {
		items.clear();
		items.addAll(list);
		container.removeAllViews();
		for (int i = 0; i < items.size(); i++) {
			final int index = i;
			TextView tv = new TextView(getContext());
			tv.setText(items.get(i));
			tv.setGravity(Gravity.CENTER);
			tv.setTextSize(20);
			tv.setPadding(0, 24, 0, 24);
			tv.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					select(index);
					// Only taps notify the listener; setSeletion and setItems select silently.
					if (listener != null) {
						listener.onSelected(index, items.get(index));
					}
				}
			});
			container.addView(tv);
		}
		// An index past the end of the new list highlights nothing, since no child matches it.
		select(selectedIndex);
	}

	/**
	 * Scrolling is posted because child tops are known only after layout, and position must name
	 * an existing row when it runs.
	 */
	public void setSeletion(final int position) {
		select(position);
		// 布局之后滚到选中项
		post(new Runnable() {
			public void run() {
				scrollTo(0, container.getChildAt(position).getTop());
			}
		});
	}

	public void setOnWheelViewListener(OnWheelViewListener listener) {
		this.listener = listener;
	}

	private void select(int index) {
		selectedIndex = index;
		// Every row is repainted, so exactly one row has the highlight colour, or none for an
		// out-of-range index.
		for (int i = 0; i < container.getChildCount(); i++) {
			((TextView) container.getChildAt(i)).setTextColor(i == index ? Color.rgb(0x2e, 0x9b, 0xe6)
					: Color.rgb(0x99, 0x99, 0x99));
		}
	}
}
