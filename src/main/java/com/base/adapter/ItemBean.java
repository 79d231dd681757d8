/*
 * Plain pair of a row type code and the object that row shows.
 */
package com.base.adapter;

/**
 * 多类型列表的一行：行的类型和它显示的数据。行视图在 setTag 时取 data 填充。
 */
public class ItemBean {

	public int type;
	public Object data;

	public ItemBean(int type, Object data) {
		this.type = type;
		this.data = data;
	}
}
