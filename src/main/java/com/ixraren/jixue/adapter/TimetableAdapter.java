/*
 * Group timetable list with one course per row, bound through the static bindRow that other lists
 * can share. When the role is 4, tapping a row opens EditCourseActivity for that course, and its
 * result comes back to the hosting activity under REQUEST_EDIT_COURSE.
 */
package com.ixraren.jixue.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixraren.jixue.activity.EditCourseActivity;
import com.ixraren.jixue.activity.XuetuanTimetableActivity;
import com.ixraren.jixue.bean.CourseItem;
import com.ixraren.jixue.model.Contact;
import com.ixraren.xuetuan.R;

import java.util.ArrayList;

/**
 * 学团课表：每行一节课。角色 4 点一节课可编辑它。
 */
public class TimetableAdapter extends BaseAdapter {
	private final Context context;
	private final ArrayList<CourseItem> courses;
	private final int role;
	private final Contact contact;

	public TimetableAdapter(Context context, ArrayList<CourseItem> courses, int role, Contact contact) {
		this.context = context;
		this.courses = courses;
		this.role = role;
		this.contact = contact;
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
		// Declared final so the click listener below can capture this row's course.
		final CourseItem course = courses.get(position);
		// Fills the course layout with the name, the weekday and date joined by a space, and the
		// time.
		View row = bindRow(convertView, parent, course.name, course.weekday + " " + course.date, course.time);
		// Only role 4 gets a click listener; since the role is fixed per adapter, rows for other
		// roles never have one.
		if (role == 4) {
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The context must be an Activity, because the edit result comes back to it
					// with REQUEST_EDIT_COURSE.
					Intent intent = new Intent(context, EditCourseActivity.class);
					intent.putExtra("channel_id", contact.channelId);
					// The extras pass the group's channel id, an action value of 2 and this
					// course's id.
					intent.putExtra("action", 2);
					intent.putExtra("course_id", course.courseId);
					((Activity) context).startActivityForResult(intent, XuetuanTimetableActivity.REQUEST_EDIT_COURSE);
				}
			});
		}
		return row;
	}

	/** 一行：课名、日期、时间 */
	public static View bindRow(View row, ViewGroup parent, String name, String date, String time) {
		// Inflating only when no row is passed lets callers hand in a recycled view.
		if (row == null) {
			row = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_course, parent, false);
		}
		((TextView) row.findViewById(R.id.course_name)).setText(name);
		((TextView) row.findViewById(R.id.course_date)).setText(date);
		((TextView) row.findViewById(R.id.course_time)).setText(time);
		return row;
	}
}
