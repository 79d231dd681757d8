package com.ixraren.jixue.student.activity;

/**
 * 倒计时：把剩余秒数写到获取验证码按钮上。
 */
class ShowCountdownRunnable implements Runnable {

	private final BindMobileVerifyMobileActivity activity;
	private final int secondsLeft;

	ShowCountdownRunnable(BindMobileVerifyMobileActivity activity, int secondsLeft) {
		this.activity = activity;
		this.secondsLeft = secondsLeft;
	}

	@Override
	public void run() {
		activity.verifyCodeButton.setText(secondsLeft + "秒后重发");
	}
}
