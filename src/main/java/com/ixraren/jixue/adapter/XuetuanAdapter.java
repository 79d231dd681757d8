/*
 * Xuetuan list with one row type. Each row shows the name and an info line of teacher and member
 * count. The static bindRow is shared with RecommendAdapter, and nameColor lets subclasses tint
 * the names.
 */
package com.ixraren.jixue.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixraren.jixue.model.XuetuanItem;
import com.ixraren.xuetuan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 学团列表：每行一个学团，行的类型为 TYPE_XUETUAN。
 */
public class XuetuanAdapter extends BaseAdapter {
	public static final int TYPE_XUETUAN = 1;

	/**
	 * Protected and non-final so that FinderAdapter can swap in a page's list.
	 */
	protected List<XuetuanItem> items;
	/** 学团名称的颜色，0 为默认 */
	protected int nameColor;

	public XuetuanAdapter(ArrayList<XuetuanItem> items) {
		this.items = items;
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

	@Override
	public int getViewTypeCount() {
		// Reports TYPE_XUETUAN+1, which is 2 types, so that the type value 1 stays within 0 to
		// count-1, as ListView requires.
		return TYPE_XUETUAN + 1;
	}

	@Override
	public int getItemViewType(int position) {
		return TYPE_XUETUAN;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		XuetuanItem item = items.get(position);
		// The info line formats the teacher name and member count through xuetuan_item_info.
		return bindRow(convertView, parent, item.name, parent.getContext().getString(R.string.xuetuan_item_info,
				item.teacherName, item.memberCount), nameColor);
	}

	/** 一行：名称和说明 */
	static View bindRow(View row, ViewGroup parent, String name, String info, int nameColor) {
		if (row == null) {
			row = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_xuetuan, parent, false);
		}
		TextView nameView = (TextView) row.findViewById(R.id.xuetuan_name);
		nameView.setText(name);
		// A color of zero skips setTextColor, so the layout's own text color is kept.
		if (nameColor != 0) {
			nameView.setTextColor(nameColor);
		}
		((TextView) row.findViewById(R.id.xuetuan_info)).setText(info);
		return row;
	}
}
