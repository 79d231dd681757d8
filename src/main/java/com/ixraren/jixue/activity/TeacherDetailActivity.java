package com.ixraren.jixue.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixraren.jixue.base.BaseActivity;
import com.ixraren.xuetuan.R;

/**
 * 老师详情：显示 Intent 的 "user_id"。
 */
public class TeacherDetailActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(this, R.layout.activity_xuetuan_info);
		((TextView) findViewById(R.id.home_left)).setText(R.string.title_activity_teacher_detail);
		findViewById(R.id.home).setOnClickListener(this);
		((TextView) findViewById(R.id.info)).setText(getString(R.string.xuetuan_teacher_info, getIntent().getStringExtra("user_id")));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.home) {
			goBack();
		}
	}
}
