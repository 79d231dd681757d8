package com.ixraren.jixue.student.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixraren.jixue.student.activity.SelectLocationActivity.LocationItem;
import com.ixraren.jixue.util.ResUtil;
import com.ixraren.xuetuan.R;

import java.util.List;

/**
 * 地点列表：名称和地址，选中项换底色；getItem 为地点名称。
 */
public class PoiAdapter extends BaseAdapter {

	private final Context context;
	private final List<LocationItem> items;

	public PoiAdapter(Context context, List<LocationItem> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return position < items.size() ? items.get(position).poiInfo.name : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
		TextView name = (TextView) view.findViewById(android.R.id.text1);
		TextView address = (TextView) view.findViewById(android.R.id.text2);
		name.setText(items.get(position).poiInfo.name);
		name.setTextColor(ResUtil.getColor(R.color.text_dark));
		address.setText(items.get(position).poiInfo.address);
		address.setTextColor(ResUtil.getColor(R.color.text_light));
		view.setBackgroundColor(ResUtil.getColor(position == LocationItem.selectedIndex ? R.color.ask_selected
				: R.color.ask_row));
		return view;
	}
}
