/*
 * Shows the "channel_id" extra through the xuetuan_channel_info format string, under the Xuetuan
 * detail title.
 */
package com.ixraren.jixue.activity;

import android.os.Bundle;

import com.ixraren.xuetuan.R;

/**
 * 学团详情：显示 Intent 的 "channel_id"。
 */
public class XuetuanDetailActivity extends PlainScreenActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setText(getString(R.string.xuetuan_channel_info, getIntent().getStringExtra("channel_id")));
	}

	@Override
	protected int getTitleId() {
		return R.string.title_activity_xuetuan_detail;
	}
}
