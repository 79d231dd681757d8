package com.ixraren.jixue.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixraren.jixue.base.BaseActivity;
import com.ixraren.xuetuan.R;

/**
 * 常见问题。
 */
public class CommonIssuesActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(this, R.layout.activity_common_issues);
		((TextView) findViewById(R.id.home_left)).setText(R.string.issues_title);
		findViewById(R.id.home).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.home) {
			goBack();
		}
	}
}
