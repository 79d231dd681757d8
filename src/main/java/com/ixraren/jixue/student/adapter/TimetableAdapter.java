package com.ixraren.jixue.student.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixraren.jixue.bean.CourseItem;

import java.util.List;

/**
 * 学生看的学团课表：第 i 行为第 i 节课，及其星期、日期和上课时间。
 */
public class TimetableAdapter extends BaseAdapter {
	private final List<CourseItem> courses;
	private final List<String> weeks, days, lessons;

	public TimetableAdapter(List<CourseItem> courses, List<String> weeks, List<String> days, List<String> lessons) {
		this.courses = courses;
		this.weeks = weeks;
		this.days = days;
		this.lessons = lessons;
	}

	@Override
	public int getCount() {
		return courses.size();
	}

	@Override
	public Object getItem(int position) {
		return courses.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return com.ixraren.jixue.adapter.TimetableAdapter.bindRow(convertView, parent, courses.get(position).name,
				weeks.get(position) + " " + days.get(position), lessons.get(position));
	}
}
