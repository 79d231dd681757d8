/*
 * Data holder for one consume record; ConsumeLogSorter orders the records by timestamp.
 */
package com.ixraren.jixue.net.model;

/**
 * 一条消费记录。
 */
public class ConsumeLog {
	public int status;
	public double money;
	public double midou;
	public long timestamp;
	public String createTime;
	public int source;
	public int setMeal;
}
