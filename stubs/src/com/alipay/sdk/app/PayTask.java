/*
 * Stand-in for the Alipay SDK's PayTask (a billing service, not rebuilt): it reaches no Alipay
 * client and answers every order unpaid ("resultStatus={6001}", cancelled). Only a test's own call
 * to setPaid(true) makes it answer paid ("resultStatus={9000}").
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	private static volatile boolean paid;

	public PayTask(Activity activity) {
	}

	/** Test hook: whether the following orders are answered as paid. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	/**
	 * Returns at once; the SDK's pay blocks until checkout ends and must run off the main thread.
	 */
	public String pay(String orderInfo) {
		if (paid) {
			return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
		}
		return "resultStatus={6001};memo={用户中途取消};result={}";
	}
}
