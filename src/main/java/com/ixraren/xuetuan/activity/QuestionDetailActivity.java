package com.ixraren.xuetuan.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.ixraren.jixue.base.BaseActivity;
import com.ixraren.xuetuan.R;

/**
 * 问题详情：显示 Intent 的 "question_id"。
 */
public class QuestionDetailActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(this, R.layout.activity_plain);
		((TextView) findViewById(R.id.home)).setText(R.string.title_activity_question_detail);
		((TextView) findViewById(R.id.text)).setText("问题 ID " + getIntent().getStringExtra("question_id"));
	}
}
