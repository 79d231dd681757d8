/*
 * Same as its parent: every click goes to the tribe activity's onClick.
 */
package com.ixraren.jixue.activity;

/**
 * 行内的内容：按部落首页的点击处理。
 */
class TribeContentClickListener extends TribeTabClickListener {

	TribeContentClickListener(TabHostTribeActivity activity) {
		super(activity);
	}
}
