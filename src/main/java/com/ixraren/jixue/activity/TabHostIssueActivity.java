/*
 * A plain screen with the issues title. IssueItem is a public field holder for one asked or
 * answered question.
 */
package com.ixraren.jixue.activity;

import com.ixraren.xuetuan.R;

/**
 * 我的提问。
 */
public class TabHostIssueActivity extends PlainScreenActivity {

	@Override
	protected int getTitleId() {
		return R.string.more_issue;
	}

	/** 我提的或我回答的一个问题 */
	public static class IssueItem {
		public String time;
		public String title;
		public String targetName;
		public String imageUrl;
		public int answerCount;
		public int kind;
		public int questionId;
	}
}
