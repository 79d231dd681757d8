package com.ixraren.jixue.model;

import java.io.Serializable;

/**
 * 会话对象：一个联系人或一个学团。
 */
public class Contact implements Serializable {
	private static final long serialVersionUID = 1L;

	public String id;
	public String userId;
	public String channelId;
	public String name;
	public String photo;
	public String extra;
}
