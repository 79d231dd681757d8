/*
 * Base adapter for lists whose rows come from one layout choice per position. The three-argument
 * getView inflates a row from getLayoutId when no recycled view is offered and stores a new
 * ViewHolder as the row's tag. It then hands the row and its holder to the subclass's
 * four-argument getView for binding. The list given to the constructor is held by reference, and
 * setItems and addItems change it in place before notifying the list view.
 */
package com.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 单一数据类型的列表适配器：按 getLayoutId 填充行视图并给它一个 ViewHolder，子类只负责绑定。
 */
public abstract class CommonListAdapter<T> extends BaseAdapter {

	protected Context context;
	protected List<T> items;

	public CommonListAdapter(Context context, List<T> items) {
		this.context = context;
		this.items = items;
	}

	public abstract int getLayoutId(int position);

	public abstract View getView(int position, View convertView, ViewHolder holder, ViewGroup parent);

	/** 换成新的数据 */
	public void setItems(ArrayList<T> items) {
		// Clearing first and then going through addItems means a null argument leaves the list
		// empty but still notifies the view.
		this.items.clear();
		addItems(items);
	}

	/** 在末尾追加数据 */
	public void addItems(ArrayList<T> items) {
		if (items != null) {
			this.items.addAll(items);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public T getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the position itself, so ids shift whenever items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Passing the parent with attachToRoot false gives the row the parent's layout params,
			// while the ListView still adds the row itself.
			convertView = LayoutInflater.from(context).inflate(getLayoutId(position), parent, false);
			convertView.setTag(new ViewHolder(convertView));
		}
		// The holder is read back from the tag, so a recycled row keeps the same ViewHolder and
		// its cached child lookups.
		return getView(position, convertView, (ViewHolder) convertView.getTag(), parent);
	}
}
