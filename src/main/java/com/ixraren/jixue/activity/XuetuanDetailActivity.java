package com.ixraren.jixue.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixraren.jixue.base.BaseActivity;
import com.ixraren.xuetuan.R;

/**
 * 学团详情：显示 Intent 的 "channel_id"。
 */
public class XuetuanDetailActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(this, R.layout.activity_xuetuan_info);
		((TextView) findViewById(R.id.home_left)).setText(R.string.title_activity_xuetuan_detail);
		findViewById(R.id.home).setOnClickListener(this);
		((TextView) findViewById(R.id.info)).setText(getString(R.string.xuetuan_channel_info, getIntent().getStringExtra("channel_id")));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.home) {
			goBack();
		}
	}
}
