package com.ixraren.jixue.text.style;

import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 把点击交给一个 View.OnClickListener 的链接。
 */
public class ClickableSpanWrapper extends ClickableSpan {

	private final View.OnClickListener listener;

	public ClickableSpanWrapper(View.OnClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View widget) {
		listener.onClick(widget);
	}
}
