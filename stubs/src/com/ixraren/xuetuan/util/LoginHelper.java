/*
 * Stand-in for the QQ and WeChat sign-in services (their SDKs are not served; sign-in services are
 * not rebuilt): the buttons stay shown, and each sign-in answers "not signed in".
 */
package com.ixraren.xuetuan.util;

import android.content.Context;

import com.ixraren.jixue.util.ToastUtil;

public class LoginHelper {

	public static void showThirdPartyLogin(Context context) {
	}

	public static void loginWechat() {
		ToastUtil.show("微信登录：未登录");
	}

	public static void loginQq() {
		ToastUtil.show("QQ登录：未登录");
	}
}
