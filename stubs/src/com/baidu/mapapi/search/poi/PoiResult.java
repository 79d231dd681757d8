/*
 * Stand-in for the Baidu search SDK's result of a place search: one page of places.
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

public class PoiResult {

	private final List<PoiInfo> pois;

	PoiResult(List<PoiInfo> pois) {
		this.pois = pois;
	}

	/** The places of this page, or null when none was found (as in the SDK). */
	public List<PoiInfo> getAllPoi() {
		return pois;
	}
}
