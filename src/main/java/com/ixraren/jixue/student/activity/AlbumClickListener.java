/*
 * Click listener for the album option in the image-picker popup: it closes the popup and asks the
 * gallery for one image.
 */
package com.ixraren.jixue.student.activity;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * 选图对话框的"从相册选择"：关闭对话框，从相册选一张图，请求码 14。
 */
class AlbumClickListener implements View.OnClickListener {

	private final SubmitIssueActivity activity;

	AlbumClickListener(SubmitIssueActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// popupDialog may be null, so the dismiss is guarded.
		if (activity.popupDialog != null) {
			activity.popupDialog.dismiss();
		}
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		// The picked image comes back through the activity's onActivityResult with request code
		// 14.
		activity.startActivityForResult(intent, 14);
	}
}
