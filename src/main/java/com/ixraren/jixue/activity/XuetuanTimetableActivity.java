/*
 * Shows a channel's course timetable from a local cache when possible and from the server
 * otherwise, and keeps that cache current. loadTimetable either goes straight to the network (on
 * retry or after a course edit) or first parses the cached JSON. In the cache path it requests
 * again only if the cache is missing, unreadable or older than a minute. A successful response
 * replaces the shared courses list, rewrites the cache under the same channel key and sends a
 * local "timetable.changed" broadcast. cacheLoaded records whether anything has been loaded, so an
 * error shows the retry view only when nothing has.
 */
package com.ixraren.jixue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixraren.jixue.adapter.TimetableAdapter;
import com.ixraren.jixue.base.BaseActivity;
import com.ixraren.jixue.bean.CourseItem;
import com.ixraren.jixue.cache.CacheManager;
import com.ixraren.jixue.config.ApiPaths;
import com.ixraren.jixue.model.Contact;
import com.ixraren.jixue.net.ApiRequest;
import com.ixraren.jixue.net.ApiEvent;
import com.ixraren.jixue.net.TeacherParser;
import com.ixraren.jixue.util.CachePathUtil;
import com.ixraren.xuetuan.R;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 学团课表
 */
public class XuetuanTimetableActivity extends BaseActivity {
	public static final int TYPE_COURSE_LIST = 0;
	public static final int REQUEST_ADD_COURSE = 1;
	public static final int REQUEST_EDIT_COURSE = 2;
	public static final int TYPE_RELOAD = 3;

    private Contact contact;
    private ListView listView;
    private TimetableAdapter adapter;
    private ArrayList<CourseItem> courses;
    private ImageView rightButton;

    private boolean needRefresh, cacheLoaded;
    private int currentUserRole;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentLayout(this, R.layout.activity_xuetuan_timetable);
        ((TextView) findViewById(R.id.home_left)).setText(R.string.title_activity_timetable);
        findViewById(R.id.home).setOnClickListener(this);

        contact = (Contact) getIntent().getSerializableExtra("contact");
        currentUserRole = getIntent().getIntExtra("current_user_role", 0);
        // Only role 4 gets the visible add button and its click listener, so the bt_right case in
        // onClick is reached only for that role.
        if (currentUserRole == 4) {
            rightButton = (ImageView) findViewById(R.id.bt_right);
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setImageResource(R.drawable.title_icon_add);
            rightButton.setOnClickListener(this);
        }

        listView = (ListView) findViewById(R.id.list);
        courses = new ArrayList<CourseItem>();
        // The adapter is built around this same courses list, which applyTimetable then refills in
        // place rather than reassigning.
        adapter = new TimetableAdapter(this, courses, currentUserRole, contact);
        listView.setAdapter(adapter);

        loadTimetable(false);
	}

    private void loadTimetable(boolean fromRetry) {
        // Reset first, so a failed network fetch from this call shows the retry view even if older
        // courses are still listed.
        cacheLoaded = false;
        // Mode 2 is sent for a retry, a missing cache or an unreadable one. Mode 1 is sent only
        // when a stale cache is already shown.
        int mode = 2;
        if (fromRetry) {
            requestTimetable(2);
        } else {
            String cache = CacheManager.getInstance().get("xuetuan_timetable" + contact.channelId);
            if (TextUtils.isEmpty(cache)) {
                needRefresh = true;
            } else {
                try {
                    parseCache(cache);
                    cacheLoaded = true;
                    File cacheFile = new File(CachePathUtil.getCachePath(
                            "xuetuan_timetable" + contact.channelId));
                    // Age comes from the cache file's modification time. Example: a file written
                    // 90 s ago gives 90000 > 60000, so the shown cache is followed by a mode-1
                    // request; a file written 30 s ago sends nothing.
                    long last = cacheFile.lastModified();
                    // 缓存超过一分钟则重新请求
                    if (System.currentTimeMillis() - last > 60 * 1000) {
                        needRefresh = true;
                        mode = 1;
                    }
                } catch (Exception e) {
                    if (TupoApplication.testMode) {
                        e.printStackTrace();
                    }
                    needRefresh = true;
                }
            }

            if (needRefresh) {
                requestTimetable(mode);
            }
        }
    }

    private void requestTimetable(int mode) {
        new ApiRequest(TYPE_COURSE_LIST, ApiPaths.XUETUAN_TIMETABLE,
                ApiRequest.METHOD_POST, this, mode)
                .send("channel_id", contact.channelId);
    }

    private void parseCache(String cache) throws Exception {
        JSONObject json = new JSONObject(cache);
        applyTimetable(json);
    }

    private void applyTimetable(JSONObject json) throws Exception {
        // Clearing comes before parsing, so a parse that throws leaves the list empty.
        courses.clear();
        courses.addAll(TeacherParser.parseCourses(json));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        int id = v.getId();
        if (id == R.id.home) {
            goBack();
        } else if (id == R.id.bt_right) {
            Intent editIntent = new Intent(this, EditCourseActivity.class);
            // Action 1 opens the editor for adding a course. A RESULT_OK reply reloads through
            // onActivityResult.
            editIntent.putExtra("channel_id", contact.channelId);
            editIntent.putExtra("action", 1);
            startActivityForResult(editIntent, REQUEST_ADD_COURSE);
        } else if (id == R.id.retry) {
            loadTimetable(true);
        }
    }

    @Override
	public void onResponse(ApiEvent response) {
		super.onResponse(response);

        // Non-zero codes leave both the screen and the cache as they are.
        if (response.response.code != 0)
            return;

        switch (response.requestId) {
            case TYPE_COURSE_LIST:
                try {
                    JSONObject json = new JSONObject(response.response.body);
                    JSONObject detailObject = json.getJSONObject("detail");
                    applyTimetable(detailObject);
                    // Stored under the same key that loadTimetable reads on the next cached start.
                    CacheManager.getInstance().put(
                            "xuetuan_timetable" + contact.channelId, detailObject.toString());
                    cacheLoaded = true;

                    // Sent only after the list and the cache have both been updated.
                    Intent syncIntent = new Intent("timetable.changed");
                    TupoApplication.localBroadcastManager.sendBroadcast(syncIntent);

                    needRefresh = false;
                } catch (Exception e) {
                    if (TupoApplication.testMode) {
                        e.printStackTrace();
                    }
                }
                break;

            case TYPE_RELOAD:
                // A TYPE_RELOAD reply triggers a fetch that skips the cache.
                loadTimetable(true);
                break;
        }
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_ADD_COURSE:
                case REQUEST_EDIT_COURSE:
                    // Fetches directly and bypasses the cache, because an edit has just changed
                    // the data on the server.
                    loadTimetable(true);
                    needRefresh = true;
                    break;
            }
        }
    }

    @Override
    public void onRequestError(int requestType, int errorCode, String message) {
        super.onRequestError(requestType, errorCode, message);
        switch (requestType) {
            case TYPE_COURSE_LIST:
                // Errors on other request types are left to the base class.
                if (!cacheLoaded)
                    showRetryView();
                break;
        }
    }
}
