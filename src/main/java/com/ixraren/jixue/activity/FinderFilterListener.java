/*
 * One item of the filter menu. On click it writes its code into the screen it was built for and
 * asks that screen to reload. Subclasses pass one screen and null for the other.
 */
package com.ixraren.jixue.activity;

import android.view.View;

/**
 * 找学团筛选菜单的一项：设好筛选码，再让所在的页面从第 0 页重新加载。
 */
class FinderFilterListener implements View.OnClickListener {
	private final XuetuanFinderActivity finder;
	private final XuetuanFinderSecondActivity categoryFinder;
	private final String code;

	FinderFilterListener(XuetuanFinderActivity finder, XuetuanFinderSecondActivity categoryFinder, String code) {
		this.finder = finder;
		this.categoryFinder = categoryFinder;
		this.code = code;
	}

	@Override
	public void onClick(View v) {
		// finder is checked first; if both screens were null, the else branch would throw
		// NullPointerException.
		if (finder != null) {
			finder.filterKey = code;
			finder.resetFilterAndReload(v);
		} else {
			categoryFinder.filterCode = code;
			categoryFinder.onFilterPicked(v);
		}
	}
}
