/*
 * Shows a fixed label followed by the question_id extra through PlainScreenActivity's setText; a
 * missing extra shows the text "null".
 */
package com.ixraren.xuetuan.activity;

import android.os.Bundle;

import com.ixraren.jixue.activity.PlainScreenActivity;
import com.ixraren.xuetuan.R;

/**
 * 问题详情：显示 Intent 的 "question_id"。
 */
public class QuestionDetailActivity extends PlainScreenActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setText("问题 ID " + getIntent().getStringExtra("question_id"));
	}

	@Override
	protected int getTitleId() {
		return R.string.title_activity_question_detail;
	}
}
