/*
 * Plain screen whose only custom part is its title.
 */
package com.ixraren.jixue.student.activity;

import com.ixraren.jixue.activity.PlainScreenActivity;
import com.ixraren.xuetuan.student.R;

/**
 * 修改密码页（最简形式）。
 */
public class ModifyPasswordActivity extends PlainScreenActivity {

	/**
	 * Supplies the title string resource to PlainScreenActivity.
	 */
	@Override
	protected int getTitleId() {
		return R.string.modify_password_title;
	}
}
