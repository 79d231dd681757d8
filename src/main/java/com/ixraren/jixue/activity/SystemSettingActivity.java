package com.ixraren.jixue.activity;

import com.ixraren.xuetuan.R;

/**
 * 设置。
 */
public class SystemSettingActivity extends PlainScreenActivity {

	@Override
	int getTitleId() {
		return R.string.more_setting;
	}
}
