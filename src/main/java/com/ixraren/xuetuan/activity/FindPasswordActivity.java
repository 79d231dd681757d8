package com.ixraren.xuetuan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixraren.jixue.base.BaseActivity;
import com.ixraren.xuetuan.R;

/**
 * 找回密码页（最简形式）：显示登录页带来的手机号。
 */
public class FindPasswordActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(this, R.layout.activity_find_password);
		((TextView) findViewById(R.id.home_left)).setText(R.string.find_password_title);
		((EditText) findViewById(R.id.mobile_num)).setText(getIntent().getStringExtra("mobile"));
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
