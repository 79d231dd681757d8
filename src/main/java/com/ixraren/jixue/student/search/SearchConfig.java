package com.ixraren.jixue.student.search;

import java.io.Serializable;

/**
 * 找老师的搜索条件。
 */
public class SearchConfig implements Serializable {
	private static final long serialVersionUID = 1L;

	public String query;
	public String gender;
	public String pay;
	public String subject;
	public String college;
}
