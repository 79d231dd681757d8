package com.ixraren.jixue.student.pay;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * 在后台把订单交给支付宝，结果交给 payHandler。
 */
class AliPayThread extends Thread {

	static final int MSG_PAY_RESULT = 1;

	private final AliPayActivity activity;
	private final String orderInfo;

	AliPayThread(AliPayActivity activity, String orderInfo) {
		this.activity = activity;
		this.orderInfo = orderInfo;
	}

	@Override
	public void run() {
		String result = new PayTask(activity).pay(orderInfo);
		Message msg = activity.payHandler.obtainMessage(MSG_PAY_RESULT, result);
		activity.payHandler.sendMessage(msg);
	}
}
