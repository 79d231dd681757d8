/*
 * List click listener that records the tapped location row and redraws the list.
 */
package com.ixraren.jixue.student.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 点选地点：记下选中项并刷新列表。
 */
class LocationItemClickListener implements AdapterView.OnItemClickListener {

	private final SelectLocationActivity activity;

	LocationItemClickListener(SelectLocationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// selectedIndex is static on LocationItem, so one selection is shared by every item and
		// adapter.
		SelectLocationActivity.LocationItem.selectedIndex = position;
		// activity.adapter may have been replaced by PoiSearchListener, and this refreshes
		// whichever adapter is current.
		activity.adapter.notifyDataSetChanged();
	}
}
