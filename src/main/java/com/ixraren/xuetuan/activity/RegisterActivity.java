/*
 * Screen that only gives PlainScreenActivity its title resource and adds nothing else.
 */
package com.ixraren.xuetuan.activity;

import com.ixraren.jixue.activity.PlainScreenActivity;
import com.ixraren.xuetuan.R;

/**
 * 注册页（最简形式）。
 */
public class RegisterActivity extends PlainScreenActivity {

	@Override
	protected int getTitleId() {
		return R.string.register_title;
	}
}
