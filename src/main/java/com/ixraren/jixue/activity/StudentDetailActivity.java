/*
 * Shows the "user_id" extra after "ID "; by string concatenation, a missing extra appears as
 * "null".
 */
package com.ixraren.jixue.activity;

import android.os.Bundle;

import com.ixraren.xuetuan.R;

/**
 * 学生主页：显示传入的 "user_id"。
 */
public class StudentDetailActivity extends PlainScreenActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setText("ID " + getIntent().getStringExtra("user_id"));
	}

	@Override
	protected int getTitleId() {
		return R.string.more_homepage;
	}
}
