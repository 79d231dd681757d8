/*
 * Plain screen titled with the common-issues string and nothing more.
 */
package com.ixraren.jixue.activity;

import com.ixraren.xuetuan.R;

/**
 * 常见问题。
 */
public class CommonIssuesActivity extends PlainScreenActivity {

	@Override
	protected int getTitleId() {
		return R.string.issues_title;
	}
}
