/*
 * Click listener whose whole job is to call saveGradeAndProceed on the splash activity.
 */
package com.ixraren.jixue.student.activity;

import android.view.View;

/**
 * 引导页确认按钮：保存年级并进入主页。
 */
class GradeConfirmClickListener implements View.OnClickListener {

	private final StudentSplashActivity activity;

	GradeConfirmClickListener(StudentSplashActivity activity) {
		this.activity = activity;
	}

	/**
	 * Any click on the attached view saves the grade and moves on, with no check of its own.
	 */
	@Override
	public void onClick(View v) {
		activity.saveGradeAndProceed();
	}
}
