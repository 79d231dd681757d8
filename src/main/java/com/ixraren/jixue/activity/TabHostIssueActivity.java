package com.ixraren.jixue.activity;

import com.ixraren.xuetuan.R;

/**
 * 我的提问。
 */
public class TabHostIssueActivity extends PlainScreenActivity {

	@Override
	int getTitleId() {
		return R.string.more_issue;
	}
}
