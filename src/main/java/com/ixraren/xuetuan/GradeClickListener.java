/*
 * Passes the clicked view's tag to the activity as the grade name, so that tag must be a String,
 * then dismisses the activity's grade popup if it holds one.
 */
package com.ixraren.xuetuan;

import android.view.View;

/**
 * 年级弹出窗中点选一个年级。
 */
class GradeClickListener implements View.OnClickListener {

	private final TabHostHomeActivity activity;

	GradeClickListener(TabHostHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setGrade((String) v.getTag());
		if (activity.gradePopup != null) {
			activity.gradePopup.dismiss();
		}
	}
}
