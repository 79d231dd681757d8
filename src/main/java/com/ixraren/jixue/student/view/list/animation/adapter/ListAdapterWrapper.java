package com.ixraren.jixue.student.view.list.animation.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.BaseAdapter;
import android.widget.ListView;

/**
 * 包一层列表适配器：每行第一次出现时淡入。须在 setAdapter 之前 attachListView。
 */
public class ListAdapterWrapper extends BaseAdapter {

	private final BaseAdapter adapter;
	private ListView listView;
	private int animatedCount;

	public ListAdapterWrapper(BaseAdapter adapter) {
		this.adapter = adapter;
	}

	public void attachListView(ListView listView) {
		this.listView = listView;
	}

	@Override
	public int getCount() {
		return adapter.getCount();
	}

	@Override
	public Object getItem(int position) {
		return adapter.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return adapter.getItemId(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (listView == null) {
			throw new IllegalStateException("attachListView first");
		}
		View view = adapter.getView(position, convertView, parent);
		if (position >= animatedCount) {
			animatedCount = position + 1;
			AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
			fadeIn.setDuration(300);
			view.startAnimation(fadeIn);
		}
		return view;
	}
}
