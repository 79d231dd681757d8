/*
 * Receives POI search results for SelectLocationActivity and replaces its list with a new adapter
 * built from the found places.
 */
package com.ixraren.jixue.student.activity;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.ixraren.jixue.student.adapter.PoiAdapter;

import java.util.ArrayList;

/**
 * 地点搜索结果：列出找到的地点，选中第一项。
 */
class PoiSearchListener implements OnGetPoiSearchResultListener {

	private final SelectLocationActivity activity;

	PoiSearchListener(SelectLocationActivity activity) {
		this.activity = activity;
	}

	/**
	 * Called with the whole result set; every call replaces the earlier list.
	 */
	@Override
	public void onGetPoiResult(PoiResult result) {
		// A null POI list becomes an empty list, so buildItems and the adapter always get a
		// non-null list.
		activity.poiInfos = result.getAllPoi() == null ? new ArrayList<PoiInfo>()
				: new ArrayList<PoiInfo>(result.getAllPoi());
		// The new adapter is stored on the activity so LocationItemClickListener redraws this one.
		activity.adapter = new PoiAdapter(activity, activity.buildItems(activity.poiInfos));
		activity.locationList.setAdapter(activity.adapter);
	}

	/**
	 * Detail results are not used.
	 */
	@Override
	public void onGetPoiDetailResult(PoiDetailResult result) {
	}
}
