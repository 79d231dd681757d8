/*
 * Carries one request's id and the parsed server reply.
 */
package com.ixraren.jixue.net;

/**
 * 一次请求的结果。
 */
public class ApiEvent {

	/** 请求的类型，由调用者给出 */
	public int requestId;

	public Response response = new Response();

	/**
	 * code stays -1 until a reply with a numeric code is parsed.
	 */
	public static class Response {
		/** 服务器返回的状态，0 为成功 */
		public int code = -1;
		/** 服务器返回的原文 */
		public String body;
		/** parseResponse 解析出的对象 */
		public Object data;
		public String message;
		public String errorMessage;
	}
}
