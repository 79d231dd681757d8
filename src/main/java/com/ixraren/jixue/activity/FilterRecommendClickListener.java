/*
 * Binds the "recommend" filter code to the finder screen it is built with; the other screen slot
 * is null.
 */
package com.ixraren.jixue.activity;

/** 筛选：推荐学团（两个找学团页面共用） */
class FilterRecommendClickListener extends FinderFilterListener {

	FilterRecommendClickListener(XuetuanFinderActivity activity) {
		super(activity, null, "recommend");
	}

	FilterRecommendClickListener(XuetuanFinderSecondActivity activity) {
		super(null, activity, "recommend");
	}
}
