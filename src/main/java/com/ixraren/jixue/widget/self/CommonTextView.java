/*
 * TextView subclass that adds no behavior; its two constructors cover creation in code and
 * inflation from layout XML.
 */
package com.ixraren.jixue.widget.self;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 列表行里的文字。
 */
public class CommonTextView extends TextView {

	public CommonTextView(Context context) {
		super(context);
	}

	public CommonTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
