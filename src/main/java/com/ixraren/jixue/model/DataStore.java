/*
 * Holds the current user, which is null when nobody is stored.
 */
package com.ixraren.jixue.model;

/**
 * 本地数据仓库：保存当前登录的用户。
 */
public class DataStore {

	public User user;

	public boolean hasUser() {
		return user != null;
	}

	public void clear() {
		user = null;
	}
}
