/*
 * Data holder for one charge record; timestamp is the sort key for ChargeLogSorter.
 */
package com.ixraren.jixue.net.model;

/**
 * 一条充值记录：充值或别人给的钱。
 */
public class ChargeLog {
	public double midou;
	public long timestamp;
	public String createTime;
	public String sourceCn;
	public String name;
	public String photo;
	public int userId;
}
