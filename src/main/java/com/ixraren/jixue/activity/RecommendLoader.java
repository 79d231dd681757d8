/*
 * Fetches home recommendations with a GET on its own thread. parseResponse runs the activity's
 * parser and stores the raw body under the cache key "recommend" only when parsing throws nothing.
 * onResponse and onRequestError both end the pull-to-refresh, so the spinner stops on every
 * outcome.
 */
package com.ixraren.jixue.activity;

import com.ixraren.jixue.cache.CacheManager;
import com.ixraren.jixue.config.ApiPaths;
import com.ixraren.jixue.net.ApiEvent;
import com.ixraren.jixue.net.ApiRequest;
import com.ixraren.jixue.net.RequestCallback;

/**
 * 从服务器取首页推荐：在后台解析（parseRecommend 解析好后通知页面），成功的结果存为缓存 "recommend"。
 * 请求结束（成功、出错或解析失败）都结束下拉刷新。
 */
class RecommendLoader extends Thread implements RequestCallback {
	private final TabHostRecommendActivity activity;

	RecommendLoader(TabHostRecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		new ApiRequest(0, ApiPaths.RECOMMEND, ApiRequest.METHOD_GET, this).send();
	}

	@Override
	public Object parseResponse(ApiEvent event) {
		// Only response code 0 is parsed and cached; any other code falls through and returns
		// null.
		if (event.response.code == 0) {
			try {
				activity.parseRecommend(event.response.body);
				// The cache write comes after the parse, so a body that fails to parse is never
				// cached.
				CacheManager.getInstance().put("recommend", event.response.body);
			} catch (Exception e) {
				if (TupoApplication.testMode) {
					e.printStackTrace();
				}
			}
		}
		// Returns null because the parsed data reaches the screen through parseRecommend, not
		// through the event.
		return null;
	}

	@Override
	public void onRequestStart(int requestId) {
	}

	@Override
	public void onResponse(ApiEvent event) {
		activity.listView.onRefreshComplete();
	}

	@Override
	public void onRequestCache(ApiEvent event, boolean fromCache) {
	}

	@Override
	public void onRequestError(int requestId, int code, String msg) {
		activity.listView.onRefreshComplete();
	}
}
