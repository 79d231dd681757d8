/*
 * Reuses the parent's click handling unchanged, which toasts the tapped clan's name.
 */
package com.ixraren.jixue.activity;

/**
 * 点推荐部落。
 */
class RecommendTribeClickListener extends TribeClanClickListener {

	RecommendTribeClickListener(TabHostTribeActivity.TribePagerAdapter adapter) {
	}
}
