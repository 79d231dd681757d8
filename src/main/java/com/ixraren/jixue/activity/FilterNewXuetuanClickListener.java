/*
 * Binds the "new" filter code to whichever finder screen it is built with, passing null for the
 * other screen.
 */
package com.ixraren.jixue.activity;

/** 筛选：新开学团（两个找学团页面共用） */
class FilterNewXuetuanClickListener extends FinderFilterListener {

	FilterNewXuetuanClickListener(XuetuanFinderActivity activity) {
		super(activity, null, "new");
	}

	FilterNewXuetuanClickListener(XuetuanFinderSecondActivity activity) {
		super(null, activity, "new");
	}
}
