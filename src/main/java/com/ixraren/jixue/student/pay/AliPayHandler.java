package com.ixraren.jixue.student.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.ixraren.jixue.util.ToastUtil;

/**
 * 处理支付宝的结果："resultStatus={9000};memo={...};result={...}"，9000 为支付成功。
 */
class AliPayHandler extends Handler {

	private final AliPayActivity activity;

	AliPayHandler(AliPayActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != AliPayThread.MSG_PAY_RESULT) {
			return;
		}
		String status = field((String) msg.obj, "resultStatus");
		if (TextUtils.equals(status, "9000")) {
			ToastUtil.show("支付成功");
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		} else if (TextUtils.equals(status, "8000")) {
			ToastUtil.show("支付结果确认中");
		} else {
			ToastUtil.show("支付未完成");
		}
	}

	/** 取出 key={value} 中的 value */
	private static String field(String result, String key) {
		if (result == null) {
			return null;
		}
		for (String part : result.split(";")) {
			if (part.startsWith(key + "={") && part.endsWith("}")) {
				return part.substring(key.length() + 2, part.length() - 1);
			}
		}
		return null;
	}
}
