/*
 * Wheel listener that copies the selected row index into StudentSplashActivity.selectedGrade.
 */
package com.ixraren.jixue.student.activity;

import com.ixraren.xuetuan.ui.widget.WheelView;

/**
 * 年级滚轮：记下选中的年级下标。
 */
class GradeWheelListener implements WheelView.OnWheelViewListener {

	private final StudentSplashActivity activity;

	GradeWheelListener(StudentSplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelected(int selectedIndex, String item) {
		// The index is stored, not the item text, so the grade is resolved later from the
		// position.
		activity.selectedGrade = selectedIndex;
	}
}
