/*
 * Binds the "week" filter code to the finder screen it is built with, with null for the other
 * screen.
 */
package com.ixraren.jixue.activity;

/** 筛选：本周有课（两个找学团页面共用） */
class FilterThisWeekClickListener extends FinderFilterListener {

	FilterThisWeekClickListener(XuetuanFinderActivity activity) {
		super(activity, null, "week");
	}

	FilterThisWeekClickListener(XuetuanFinderSecondActivity activity) {
		super(null, activity, "week");
	}
}
