/*
 * A plain screen whose only content is the settings title.
 */
package com.ixraren.jixue.activity;

import com.ixraren.xuetuan.R;

/**
 * 设置。
 */
public class SystemSettingActivity extends PlainScreenActivity {

	@Override
	protected int getTitleId() {
		return R.string.more_setting;
	}
}
