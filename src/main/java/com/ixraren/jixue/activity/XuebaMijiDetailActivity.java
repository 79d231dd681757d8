/*
 * Shows the "doc_id" extra after a fixed label, on a plain screen with the XuebaMiji detail title.
 */
package com.ixraren.jixue.activity;

import android.os.Bundle;

import com.ixraren.xuetuan.R;

/**
 * 学霸秘籍详情：显示 Intent 的 "doc_id"。
 */
public class XuebaMijiDetailActivity extends PlainScreenActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setText("秘籍 ID " + getIntent().getStringExtra("doc_id"));
	}

	@Override
	protected int getTitleId() {
		return R.string.title_activity_xueba_miji_detail;
	}
}
