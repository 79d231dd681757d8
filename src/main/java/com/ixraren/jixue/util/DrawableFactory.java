/*
 * Builds a two-color button background in code, reading both colors through ResUtil.
 */
package com.ixraren.jixue.util;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import com.ixraren.xuetuan.R;

/**
 * 代码里生成的背景。
 */
public class DrawableFactory {

	/** 按钮背景：按下时颜色变深 */
	public static Drawable createButtonBackground() {
		StateListDrawable drawable = new StateListDrawable();
		drawable.addState(new int[] { android.R.attr.state_pressed },
				new ColorDrawable(ResUtil.getColor(R.color.pay_button_pressed)));
		// The empty state set matches every state, so it must come after the pressed entry;
		// StateListDrawable uses the first entry that matches.
		drawable.addState(new int[0], new ColorDrawable(ResUtil.getColor(R.color.pay_button)));
		return drawable;
	}
}
