/*
 * Shows a post passed as the serializable "tiezi" extra. Its title, its tribe name as the tag and
 * its content go into three text views.
 */
package com.ixraren.jixue.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.ixraren.jixue.model.tribe.TribeReplyItem;
import com.ixraren.xuetuan.R;

/**
 * 帖子详情：显示传进来的帖子（extra "tiezi"）。
 */
public class TieziDetailActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tiezi_detail);
		TribeReplyItem tiezi = (TribeReplyItem) getIntent().getSerializableExtra("tiezi");
		// Without the extra, the views keep their inflated layout texts and nothing is set.
		if (tiezi != null) {
			((TextView) findViewById(R.id.title_text)).setText(tiezi.title);
			((TextView) findViewById(R.id.tag_text)).setText(tiezi.tribeName);
			((TextView) findViewById(R.id.content_text)).setText(tiezi.content);
		}
	}
}
