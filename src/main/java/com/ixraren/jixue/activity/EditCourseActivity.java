/*
 * Plain screen that formats the channel and course ids from the Intent into its text line and
 * shows a save button. Saving sets RESULT_OK with no data and closes the screen.
 */
package com.ixraren.jixue.activity;

import android.os.Bundle;
import android.view.View;

import com.ixraren.xuetuan.R;

/**
 * 编辑课程：显示 Intent 的 "channel_id" 和 "course_id"（"action" 1 为添加，2 为修改），保存时以 RESULT_OK 返回。
 */
public class EditCourseActivity extends PlainScreenActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing course_id becomes an empty string before formatting, while channel_id is
		// passed as read.
		String course = getIntent().getStringExtra("course_id");
		setText(getString(R.string.xuetuan_edit_course_info,
				getIntent().getStringExtra("channel_id"), course == null ? "" : course));
		findViewById(R.id.save).setVisibility(View.VISIBLE);
		findViewById(R.id.save).setOnClickListener(this);
	}

	@Override
	protected int getTitleId() {
		return R.string.title_activity_edit_course;
	}

	@Override
	public void onClick(View v) {
		// super handles the home button; this override only adds the save case.
		super.onClick(v);
		if (v.getId() == R.id.save) {
			setResult(RESULT_OK);
			goBack();
		}
	}
}
