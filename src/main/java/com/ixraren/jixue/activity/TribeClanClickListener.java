/*
 * On an item click, reads the clicked row from the adapter view and toasts its name.
 */
package com.ixraren.jixue.activity;

import android.view.View;
import android.widget.AdapterView;

import com.ixraren.jixue.model.tribe.Clan;
import com.ixraren.jixue.util.ToastUtil;

/**
 * 点一个部落：显示部落名。
 */
class TribeClanClickListener implements AdapterView.OnItemClickListener {

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The adapter's item at this position must be a Clan; any other type throws
		// ClassCastException.
		ToastUtil.show(((Clan) parent.getItemAtPosition(position)).name);
	}
}
