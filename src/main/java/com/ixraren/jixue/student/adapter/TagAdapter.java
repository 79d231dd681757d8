package com.ixraren.jixue.student.adapter;

import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixraren.jixue.util.ResUtil;
import com.ixraren.xuetuan.R;

import java.util.List;

/**
 * 标签格子：最多选两个，selectedPositions 记下两个选中的位置，-1 为空。
 */
public class TagAdapter extends BaseAdapter {

	private List<Pair<String, String>> tags;
	public int[] selectedPositions = { -1, -1 };

	public TagAdapter(List<Pair<String, String>> tags) {
		this.tags = tags;
	}

	public void setData(List<Pair<String, String>> tags) {
		this.tags = tags;
	}

	@Override
	public int getCount() {
		return tags == null ? 0 : tags.size();
	}

	@Override
	public Object getItem(int position) {
		return tags.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = convertView == null ? SubjectAdapter.cell(parent.getContext()) : (TextView) convertView;
		view.setText(tags.get(position).first);
		boolean selected = position == selectedPositions[0] || position == selectedPositions[1];
		view.setBackgroundColor(ResUtil.getColor(selected ? R.color.ask_selected : R.color.ask_row));
		return view;
	}
}
