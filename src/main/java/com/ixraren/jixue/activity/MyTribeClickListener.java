/*
 * TribeClanClickListener subclass that adds no behaviour of its own.
 */
package com.ixraren.jixue.activity;

/**
 * 点我的部落。
 */
class MyTribeClickListener extends TribeClanClickListener {

	MyTribeClickListener(TabHostTribeActivity.TribePagerAdapter adapter) {
	}
}
