/*
 * Shows the "user_id" extra inside the xuetuan_teacher_info format string, under the
 * teacher-detail title.
 */
package com.ixraren.jixue.activity;

import android.os.Bundle;

import com.ixraren.xuetuan.R;

/**
 * 老师详情：显示 Intent 的 "user_id"。
 */
public class TeacherDetailActivity extends PlainScreenActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setText(getString(R.string.xuetuan_teacher_info, getIntent().getStringExtra("user_id")));
	}

	@Override
	protected int getTitleId() {
		return R.string.title_activity_teacher_detail;
	}
}
