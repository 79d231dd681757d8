/*
 * Shows the "tribe_id" extra after a fixed label, on a plain screen with the tribe-details title.
 */
package com.ixraren.jixue.activity;

import android.os.Bundle;

import com.ixraren.xuetuan.R;

/**
 * 部落详情：显示 Intent 的 "tribe_id"。
 */
public class TribeDetailsActivity extends PlainScreenActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setText("部落 ID " + getIntent().getStringExtra("tribe_id"));
	}

	@Override
	protected int getTitleId() {
		return R.string.title_activity_tribe_details;
	}
}
