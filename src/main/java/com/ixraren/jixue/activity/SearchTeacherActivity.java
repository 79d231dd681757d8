package com.ixraren.jixue.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixraren.jixue.base.BaseActivity;
import com.ixraren.jixue.student.search.SearchConfig;
import com.ixraren.xuetuan.R;

/**
 * 找老师：显示 Intent 的搜索条件 "search_config"。
 */
public class SearchTeacherActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(this, R.layout.activity_xuetuan_info);
		((TextView) findViewById(R.id.home_left)).setText(R.string.title_activity_search_teacher);
		findViewById(R.id.home).setOnClickListener(this);
		SearchConfig config = (SearchConfig) getIntent().getSerializableExtra("search_config");
		((TextView) findViewById(R.id.info)).setText(getString(R.string.xuetuan_search_info,
				config.subject == null ? "" : config.subject, config.query == null ? "" : config.query));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.home) {
			goBack();
		}
	}
}
