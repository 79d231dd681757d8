/*
 * Plain record of the logged-in user's profile, grade id and gold count.
 */
package com.ixraren.jixue.model;

/**
 * 登录用户的资料。
 */
public class User {
	public String id;
	public String mobile;
	public String photoUrl;
	public String nickname;
	public String signature;
	public int level;
	public int gradeId;
	/** 金币数 */
	public int gold;
}
