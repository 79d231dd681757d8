/*
 * Plain screen whose only customisation is the favourites title string.
 */
package com.ixraren.jixue.activity;

import com.ixraren.xuetuan.R;

/**
 * 我的收藏。
 */
public class CollectionListActivity extends PlainScreenActivity {

	@Override
	protected int getTitleId() {
		return R.string.more_collection;
	}
}
