/*
 * Shows the subject and query of the SearchConfig passed as "search_config", inside a format
 * string under the find-teacher title.
 */
package com.ixraren.jixue.activity;

import android.os.Bundle;

import com.ixraren.jixue.student.search.SearchConfig;
import com.ixraren.xuetuan.R;

/**
 * 找老师：显示 Intent 的搜索条件 "search_config"。
 */
public class SearchTeacherActivity extends PlainScreenActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SearchConfig config = (SearchConfig) getIntent().getSerializableExtra("search_config");
		// A null subject or query becomes an empty string, so the formatted text never shows
		// "null".
		setText(getString(R.string.xuetuan_search_info,
				config.subject == null ? "" : config.subject, config.query == null ? "" : config.query));
	}

	@Override
	protected int getTitleId() {
		return R.string.title_activity_search_teacher;
	}
}
