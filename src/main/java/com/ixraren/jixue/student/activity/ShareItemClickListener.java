/*
 * Click handler for the share panel's grid: it closes the panel and shares the activity's share
 * title, content, link and image to the tapped platform.
 */
package com.ixraren.jixue.student.activity;

import android.view.View;
import android.widget.AdapterView;

import com.ixraren.jixue.util.ShareUtil;

/**
 * 分享面板中点一个平台：关闭面板并分享邀请内容。
 */
class ShareItemClickListener implements AdapterView.OnItemClickListener {

	private final TabHostMoreActivity activity;
	/**
	 * Passed through to ShareUtil.share unchanged.
	 */
	private final boolean isEditable;

	ShareItemClickListener(TabHostMoreActivity activity, boolean isEditable) {
		this.activity = activity;
		this.isEditable = isEditable;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The dialog is closed before sharing begins.
		activity.shareDialog.dismiss();
		// position must match the order of shareItems, because that is the only way the platform
		// is chosen.
		ShareUtil.share(activity, activity.shareService, activity.shareItems.get(position).mPlatform,
				activity.shareTitle, activity.shareContent, activity.shareUrl, activity.shareImageUrl, isEditable);
	}
}
