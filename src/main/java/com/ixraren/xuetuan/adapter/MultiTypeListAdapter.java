/*
 * Keeps the rows in items, which subclasses fill in setData; the count, item, position-as-id and
 * view-type lookups all read it.
 */
package com.ixraren.xuetuan.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.base.adapter.ItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 多类型列表：setData 把一份数据拆成若干行（ItemBean），行的类型即 ItemBean.type。
 */
public abstract class MultiTypeListAdapter<T> extends BaseAdapter {

	protected Context context;
	protected List<ItemBean> items = new ArrayList<ItemBean>();

	public MultiTypeListAdapter(Context context) {
		this.context = context;
	}

	public abstract void setData(T data);

	@Override
	public int getItemViewType(int position) {
		// BaseAdapter requires this value to lie in 0 to getViewTypeCount() - 1, so subclasses
		// must override that method to cover every type they use.
		return items.get(position).type;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
