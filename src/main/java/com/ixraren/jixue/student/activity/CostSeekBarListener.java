/*
 * SeekBar listener that keeps the reward label in step with the slider.
 */
package com.ixraren.jixue.student.activity;

import android.widget.SeekBar;

import com.ixraren.jixue.util.ResUtil;
import com.ixraren.xuetuan.student.R;

/**
 * 悬赏滑条：把金额和单位（一个字）写入 paidText。
 */
class CostSeekBarListener implements SeekBar.OnSeekBarChangeListener {

	private final SubmitIssueActivity activity;

	CostSeekBarListener(SubmitIssueActivity activity) {
		this.activity = activity;
	}

	/**
	 * Runs for both user drags and programmatic changes, since fromUser is not checked.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// The raw progress is shown as-is, for example progress 5 gives "5" followed by the
		// ask_reward_unit string.
		activity.paidText.setText(progress + ResUtil.getString(R.string.ask_reward_unit));
	}

	/**
	 * Touch start and stop need no action, because the label already follows every change.
	 */
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
