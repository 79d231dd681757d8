/*
 * Row-level ViewFinder that CommonListAdapter stores as a row's tag; it adds an ImageView getter
 * over the same cache.
 */
package com.base.adapter;

import android.view.View;
import android.widget.ImageView;

/**
 * CommonListAdapter 一行的视图查找器，随行视图复用。
 */
public class ViewHolder extends ViewFinder {

	public ViewHolder(View root) {
		super(root);
	}

	public ImageView getImageView(int id) {
		return (ImageView) getView(id);
	}
}
