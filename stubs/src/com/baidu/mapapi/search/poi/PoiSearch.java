/*
 * Stand-in for the Baidu search SDK's place search (Baidu's servers are not reached here). It
 * searches the place list in stubs/places.json: the places of the option's city whose name or
 * address holds the keyword, one page of them, handed to the listener on the main thread.
 */
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

	private OnGetPoiSearchResultListener listener;

	public static PoiSearch newInstance() {
		return new PoiSearch();
	}

	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
		this.listener = listener;
	}

	public boolean searchInCity(PoiCitySearchOption option) {
		List<PoiInfo> found = new ArrayList<PoiInfo>();
		try {
			File file = new File("stubs/places.json");
			if (!file.exists()) {
				file = new File(System.getProperty("user.dir"), "stubs/places.json");
			}
			JSONArray places = new JSONArray(new String(Files.readAllBytes(file.toPath()), "UTF-8"));
			for (int i = 0; i < places.length(); i++) {
				JSONObject p = places.getJSONObject(i);
				if (p.getString("city").equals(option.city) && (p.getString("name").contains(option.keyword)
						|| p.getString("address").contains(option.keyword))) {
					PoiInfo info = new PoiInfo();
					info.name = p.getString("name");
					info.address = p.getString("address");
					found.add(info);
				}
			}
		} catch (Exception e) {
			// A failed search gives false and no callback here, while the SDK reports such
			// failures to the listener with an error code.
			return false;
		}
		int from = Math.min(found.size(), option.pageNum * option.pageCapacity);
		List<PoiInfo> page = found.subList(from, Math.min(found.size(), from + option.pageCapacity));
		final PoiResult result = new PoiResult(page.isEmpty() ? null : new ArrayList<PoiInfo>(page));
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.onGetPoiResult(result);
				}
			}
		});
		return true;
	}

	public void destroy() {
		listener = null;
	}
}
