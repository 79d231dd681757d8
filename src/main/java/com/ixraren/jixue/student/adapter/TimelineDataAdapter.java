package com.ixraren.jixue.student.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.base.adapter.CommonListAdapter;
import com.base.adapter.ViewHolder;
import com.ixraren.xuetuan.R;

import org.json.JSONObject;

import java.util.List;

/**
 * 时间线的一行：时间和内容。
 */
public class TimelineDataAdapter extends CommonListAdapter<Object> {

	public TimelineDataAdapter(Context context, List<Object> items) {
		super(context, items);
	}

	@Override
	public int getLayoutId(int position) {
		return R.layout.timeline_item;
	}

	@Override
	public View getView(int position, View convertView, ViewHolder holder, ViewGroup parent) {
		JSONObject item = (JSONObject) items.get(position);
		holder.setText(R.id.time, item.optString("time"));
		holder.setText(R.id.content, item.optString("content"));
		return convertView;
	}
}
