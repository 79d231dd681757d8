package com.ixraren.jixue.student.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixraren.xuetuan.R;

import org.json.JSONObject;

import java.util.List;

/**
 * 时间线的一行：时间和内容。
 */
public class TimelineDataAdapter extends BaseAdapter {

	private final Context context;
	private final List<Object> items;

	public TimelineDataAdapter(Context context, List<Object> items) {
		this.context = context;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.timeline_item, parent, false);
		JSONObject item = (JSONObject) items.get(position);
		((TextView) view.findViewById(R.id.time)).setText(item.optString("time"));
		((TextView) view.findViewById(R.id.content)).setText(item.optString("content"));
		return view;
	}
}
