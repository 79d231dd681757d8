/*
 * Runnable that puts the verify-code button back to its clickable state once the countdown thread
 * ends.
 */
package com.ixraren.jixue.student.activity;

/**
 * 倒计时结束：按钮恢复为"获取验证码"，可再点。
 */
class ResetVerifyButtonRunnable implements Runnable {

	private final BindMobileVerifyMobileActivity.CountdownThread thread;

	ResetVerifyButtonRunnable(BindMobileVerifyMobileActivity.CountdownThread thread) {
		this.thread = thread;
	}

	@Override
	public void run() {
		// The button is reached through the thread's getActivity, so this runnable holds no
		// activity reference of its own.
		thread.getActivity().verifyCodeButton.setText("获取验证码");
		// Making the button clickable again lets a new code be requested.
		thread.getActivity().verifyCodeButton.setClickable(true);
	}
}
