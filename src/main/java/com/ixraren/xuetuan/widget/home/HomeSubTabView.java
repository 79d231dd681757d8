/*
 * An empty LinearLayout, horizontal by default; TabType is not used in this class and only lists
 * the three tab kinds.
 */
package com.ixraren.xuetuan.widget.home;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * 首页的子标签栏；TabType 是一个标签页的种类，对应首页的三页。
 */
public class HomeSubTabView extends LinearLayout {

	public enum TabType {
		TONIGHT, XUETUAN, CHARGE
	}

	public HomeSubTabView(Context context) {
		super(context);
	}
}
