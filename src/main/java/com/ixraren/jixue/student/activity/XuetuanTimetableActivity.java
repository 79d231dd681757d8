/*
 * Student timetable screen built on XuetuanTimetableBaseActivity. It relies on the base class for
 * the timetable, week, day and lesson lists and for timetableListView. setupListAdapter binds
 * those lists through a TimetableAdapter and appends a student footer view.
 */
package com.ixraren.jixue.student.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.ixraren.jixue.activity.XuetuanTimetableBaseActivity;
import com.ixraren.jixue.student.adapter.TimetableAdapter;
import com.ixraren.xuetuan.student.R;

public class XuetuanTimetableActivity extends XuetuanTimetableBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setupListAdapter() {
        timetableAdapter = new TimetableAdapter(timetableItems, weekItems, dayItems, lessonItems);
        timetableListView.setAdapter(timetableAdapter);
        // The footer is inflated with no parent, so it takes no layout params from the list.
        View foot = LayoutInflater.from(this).inflate(R.layout.list_timetable_student_footview, null);
        timetableListView.addFooterView(foot);
    }

}
