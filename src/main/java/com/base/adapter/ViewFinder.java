/*
 * Wraps one root view and caches findViewById results per id in a SparseArray, so each id is
 * searched for once per root. Every setter goes through getView and casts the result where it
 * needs to.
 */
package com.base.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 在一个视图里按 id 查找子视图并缓存，附带常用的设置方法。
 */
public class ViewFinder {

	private final View root;
	private final SparseArray<View> views = new SparseArray<View>();

	public ViewFinder(View root) {
		this.root = root;
	}

	public View getView(int id) {
		// SparseArray.get returns null both for a miss and for a cached null, so an id that is not
		// in the layout is searched again on every call.
		View view = views.get(id);
		if (view == null) {
			view = root.findViewById(id);
			views.put(id, view);
		}
		return view;
	}

	public TextView getTextView(int id) {
		// An id whose view is not a TextView throws ClassCastException, and a missing id gives
		// null, so the setters then throw NullPointerException.
		return (TextView) getView(id);
	}

	public void setText(int id, CharSequence text) {
		getTextView(id).setText(text);
	}

	public void setText(int id, int resId) {
		getTextView(id).setText(resId);
	}

	public void setVisibility(int id, int visibility) {
		getView(id).setVisibility(visibility);
	}

	public void setImageResource(int id, int resId) {
		((ImageView) getView(id)).setImageResource(resId);
	}

	public void setBackgroundResource(int id, int resId) {
		getView(id).setBackgroundResource(resId);
	}

	public void setOnClickListener(int id, View.OnClickListener listener) {
		getView(id).setOnClickListener(listener);
	}
}
