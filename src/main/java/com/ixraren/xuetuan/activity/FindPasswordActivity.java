/*
 * Gives PlainScreenActivity its title and layout ids and, after super.onCreate, fills mobile_num
 * with the starting intent's mobile extra; a missing extra leaves the field empty.
 */
package com.ixraren.xuetuan.activity;

import android.os.Bundle;
import android.widget.EditText;

import com.ixraren.jixue.activity.PlainScreenActivity;
import com.ixraren.xuetuan.R;

/**
 * 找回密码页（最简形式）：显示登录页带来的手机号。
 */
public class FindPasswordActivity extends PlainScreenActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((EditText) findViewById(R.id.mobile_num)).setText(getIntent().getStringExtra("mobile"));
	}

	@Override
	protected int getTitleId() {
		return R.string.find_password_title;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_find_password;
	}
}
