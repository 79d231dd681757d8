package com.ixraren.xuetuan.params;

/**
 * 接口地址（与 ApiPaths 一样以"/"开头，请求时拼上当前服务器）。
 */
public class ChatEndpoints {

	/** 登录：identity（用户名或手机号）、password（密码或短信验证码）、utype */
	public static String LOGIN_URL = "/user/login";
	/** 给手机号发送登录验证码：mobile */
	public static String SMS_CODE_URL = "/user/sms_code";
}
