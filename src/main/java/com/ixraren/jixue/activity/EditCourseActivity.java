package com.ixraren.jixue.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixraren.jixue.base.BaseActivity;
import com.ixraren.xuetuan.R;

/**
 * 编辑课程：显示 Intent 的 "channel_id" 和 "course_id"（"action" 1 为添加，2 为修改），保存时以 RESULT_OK 返回。
 */
public class EditCourseActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(this, R.layout.activity_xuetuan_info);
		((TextView) findViewById(R.id.home_left)).setText(R.string.title_activity_edit_course);
		findViewById(R.id.home).setOnClickListener(this);
		String course = getIntent().getStringExtra("course_id");
		((TextView) findViewById(R.id.info)).setText(getString(R.string.xuetuan_edit_course_info,
				getIntent().getStringExtra("channel_id"), course == null ? "" : course));
		findViewById(R.id.save).setVisibility(View.VISIBLE);
		findViewById(R.id.save).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.home) {
			goBack();
		} else if (v.getId() == R.id.save) {
			setResult(RESULT_OK);
			goBack();
		}
	}
}
