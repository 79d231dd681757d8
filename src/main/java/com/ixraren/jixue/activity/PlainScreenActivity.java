/*
 * Template for simple screens. onCreate sets the layout from getLayoutId, shows the getTitleId
 * string in home_left and routes home clicks to onClick, which closes the screen. Subclasses
 * supply the title and may fill the text view through setText after super.onCreate.
 */
package com.ixraren.jixue.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixraren.jixue.base.BaseActivity;
import com.ixraren.xuetuan.R;

/**
 * 只有标题与一行文字的页面：标题栏的返回键关闭本页。
 */
public abstract class PlainScreenActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getLayoutId can be overridden, but the layout must still contain home and home_left, or
		// the next lines throw.
		setContentLayout(this, getLayoutId());
		((TextView) findViewById(R.id.home_left)).setText(getTitleId());
		findViewById(R.id.home).setOnClickListener(this);
	}

	protected abstract int getTitleId();

	/** 带 home、home_left 标题栏的布局 */
	protected int getLayoutId() {
		return R.layout.activity_plain;
	}

	protected void setText(CharSequence text) {
		((TextView) findViewById(R.id.text)).setText(text);
	}

	@Override
	public void onClick(View v) {
		// Subclasses that override onClick call super first to keep the home button closing the
		// screen.
		super.onClick(v);
		if (v.getId() == R.id.home) {
			goBack();
		}
	}
}
