package com.ixraren.jixue.student.adapter;

import android.content.Context;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixraren.jixue.util.ResUtil;
import com.ixraren.xuetuan.R;

import java.util.ArrayList;

/**
 * 科目格子：名称，选中的一格换底色。
 */
public class SubjectAdapter extends BaseAdapter {

	private final Context context;
	private final ArrayList<Pair<String, String>> subjects;
	public int selectedIndex = 0;

	public SubjectAdapter(Context context, ArrayList<Pair<String, String>> subjects) {
		this.context = context;
		this.subjects = subjects;
	}

	@Override
	public int getCount() {
		return subjects.size();
	}

	@Override
	public Object getItem(int position) {
		return subjects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = convertView == null ? cell(context) : (TextView) convertView;
		view.setText(subjects.get(position).first);
		view.setBackgroundColor(ResUtil.getColor(position == selectedIndex ? R.color.ask_selected : R.color.ask_row));
		return view;
	}

	/** 一格：居中的文字 */
	static TextView cell(Context context) {
		TextView view = new TextView(context);
		view.setGravity(Gravity.CENTER);
		view.setMinHeight(ResUtil.dpToPx(40));
		view.setTextColor(ResUtil.getColor(R.color.text_dark));
		return view;
	}
}
