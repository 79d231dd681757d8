/*
 * Loads a group's timetable for subclasses to display. onCreate reads the Contact, lets the
 * subclass attach an adapter, and then posts the request with the group's channel id. A cached
 * reply goes through onResponse first and the server reply later. Each reply replaces four
 * parallel lists, so index i in each of them describes the same course. An error shows the retry
 * view only while no course has been shown.
 */
package com.ixraren.jixue.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixraren.jixue.base.BaseActivity;
import com.ixraren.jixue.bean.CourseItem;
import com.ixraren.jixue.config.ApiPaths;
import com.ixraren.jixue.model.Contact;
import com.ixraren.jixue.net.ApiEvent;
import com.ixraren.jixue.net.ApiRequest;
import com.ixraren.jixue.net.TeacherParser;
import com.ixraren.xuetuan.R;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 学团课表的基类：Intent 的 "contact" 为学团。课表先取缓存、再取服务器；每节课在 timetableItems，其星期、日期、
 * 上课时间依次在 weekItems、dayItems、lessonItems。子类在 setupListAdapter 中给 timetableListView 装上适配器。
 */
public abstract class XuetuanTimetableBaseActivity extends BaseActivity {

	protected Contact contact;
	protected ListView timetableListView;
	protected BaseAdapter timetableAdapter;
	protected ArrayList<CourseItem> timetableItems = new ArrayList<CourseItem>();
	protected ArrayList<String> weekItems = new ArrayList<String>();
	protected ArrayList<String> dayItems = new ArrayList<String>();
	protected ArrayList<String> lessonItems = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(this, R.layout.activity_xuetuan_timetable);
		((TextView) findViewById(R.id.home_left)).setText(R.string.title_activity_timetable);
		findViewById(R.id.home).setOnClickListener(this);
		contact = (Contact) getIntent().getSerializableExtra("contact");
		timetableListView = (ListView) findViewById(R.id.list);
		// Must run before refresh, because onResponse calls notifyDataSetChanged on the
		// timetableAdapter that the subclass sets here.
		setupListAdapter();
		refresh();
	}

	public abstract void setupListAdapter();

	/** 取课表：缓存的结果先到 */
	@Override
	public void refresh() {
		// Sends the Contact's channelId as "channel_id", so contact must be non-null by this
		// point.
		new ApiRequest(0, ApiPaths.XUETUAN_TIMETABLE, ApiRequest.METHOD_POST, this, 2, true).send("channel_id", contact.channelId);
	}

	@Override
	public Object parseResponse(ApiEvent event) {
		try {
			// Returns the course list parsed from the JSON "detail" object. Any parse failure
			// yields null, which onResponse treats as no data.
			return TeacherParser.parseCourses(new JSONObject(event.response.body).getJSONObject("detail"));
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public void onRequestCache(ApiEvent event, boolean fromCache) {
		super.onRequestCache(event, fromCache);
		// Routing the cached event through onResponse fills the lists by the same path as a live
		// reply.
		onResponse(event);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onResponse(ApiEvent event) {
		super.onResponse(event);
		// Null data leaves the previous lists untouched, so a failed parse does not blank a
		// timetable already on screen.
		if (event.response.data == null) {
			return;
		}
		// All four lists are cleared and refilled together, so they always have the same length.
		timetableItems.clear();
		weekItems.clear();
		dayItems.clear();
		lessonItems.clear();
		for (CourseItem course : (ArrayList<CourseItem>) event.response.data) {
			timetableItems.add(course);
			weekItems.add(course.weekday);
			dayItems.add(course.date);
			lessonItems.add(course.time);
		}
		timetableAdapter.notifyDataSetChanged();
	}

	@Override
	public void onRequestError(int requestId, int code, String msg) {
		super.onRequestError(requestId, code, msg);
		// If cached or earlier data already filled the list, the error leaves it visible instead
		// of showing the retry view.
		if (timetableItems.isEmpty()) {
			showRetryView();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.home) {
			goBack();
		}
	}
}
