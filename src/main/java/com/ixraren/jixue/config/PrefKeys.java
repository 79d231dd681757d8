/*
 * Builds per-chat preference keys by appending the chat id to a fixed prefix.
 */
package com.ixraren.jixue.config;

/**
 * 按会话区分的偏好设置键。
 */
public class PrefKeys {

	/** 会话的更新状态 */
	public static String stateKey(String cid) {
		return "chat_state_" + cid;
	}

	/** 会话最后同步的时间戳 */
	public static String timestampKey(String cid) {
		return "chat_timestamp_" + cid;
	}
}
