/*
 * Click listener for the camera option in the image-picker popup: it closes the popup and launches
 * the camera to write its photo into ImageIntents.cameraFile().
 */
package com.ixraren.jixue.student.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.ixraren.jixue.util.ImageIntents;

/**
 * 选图对话框的"拍照"：关闭对话框，拍照存入 ImageIntents.cameraFile()，请求码 10。
 */
class CameraClickListener implements View.OnClickListener {

	private final SubmitIssueActivity activity;

	CameraClickListener(SubmitIssueActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// popupDialog may be null, so the dismiss is guarded.
		if (activity.popupDialog != null) {
			activity.popupDialog.dismiss();
		}
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// With EXTRA_OUTPUT set, the camera writes the full photo into that file, so the result
		// for request code 10 has to be read from the file, not from the returned Intent.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(ImageIntents.cameraFile()));
		activity.startActivityForResult(intent, 10);
	}
}
