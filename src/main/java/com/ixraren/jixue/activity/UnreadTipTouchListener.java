/*
 * When the finger lifts, hides the unread count view and asks the activity to clear all unread
 * messages.
 */
package com.ixraren.jixue.activity;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 点按消息标签上的未读数：清除全部未读消息。
 */
class UnreadTipTouchListener implements View.OnTouchListener {

	private final TupoActivity activity;
	private final TextView unreadView;

	UnreadTipTouchListener(TupoActivity activity, Context context, TextView unreadView) {
		this.activity = activity;
		this.unreadView = unreadView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			unreadView.setVisibility(View.INVISIBLE);
			activity.clearUnreadMessages();
		}
		// Returns true for every action, which consumes the whole touch sequence; without
		// consuming ACTION_DOWN, the ACTION_UP would never arrive here.
		return true;
	}
}
