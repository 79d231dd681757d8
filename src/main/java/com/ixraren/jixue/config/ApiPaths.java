package com.ixraren.jixue.config;

/**
 * 接口地址。地址以"/"开头，请求时拼上当前服务器。
 */
public class ApiPaths {

	public static final String DEFAULT_SERVER = "api.xuetuan.example";

	private static String server = DEFAULT_SERVER;

	public static final String UPDATE_GRADE = "/user/grade";

	public static void setServer(String host) {
		server = host;
	}

	public static String getServer() {
		return server;
	}

	/** 完整地址：相对地址拼上服务器 */
	public static String fullUrl(String url) {
		return url.startsWith("/") ? "http://" + server + url : url;
	}
}
