package com.ixraren.jixue.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.ixraren.jixue.base.BaseActivity;
import com.ixraren.xuetuan.R;

/**
 * 只有标题与一行文字的页面。
 */
abstract class PlainScreenActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(this, R.layout.activity_plain);
		((TextView) findViewById(R.id.home)).setText(getTitleId());
	}

	abstract int getTitleId();

	void setText(CharSequence text) {
		((TextView) findViewById(R.id.text)).setText(text);
	}
}
