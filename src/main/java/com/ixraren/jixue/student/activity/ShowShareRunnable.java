package com.ixraren.jixue.student.activity;

import android.app.AlertDialog;
import android.widget.GridView;

import com.ixraren.xuetuan.adapter.ShareAdapter;
import com.ixraren.xuetuan.student.R;

/**
 * 网页要求分享：弹出分享面板（各平台和复制链接），点选交给页面处理。
 */
class ShowShareRunnable implements Runnable {

	private final InviteActivity activity;

	ShowShareRunnable(InviteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.shareDialog == null) {
			GridView grid = new GridView(activity);
			grid.setNumColumns(3);
			grid.setAdapter(new ShareAdapter(R.drawable.share_icon_link, R.string.share_icon_link));
			grid.setOnItemClickListener(activity);
			activity.shareDialog = new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT).setView(grid).create();
		}
		activity.shareDialog.show();
	}
}
