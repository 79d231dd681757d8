/*
 * Background request for the service config. onDetail builds a ServiceConfig from
 * "latest_version_code" and "download_url" and stores it on TupoApplication. When the server's
 * code is greater than the app's versionCode, it sends the local "new.version" broadcast, which
 * MainActionReceiver turns into the update dialog.
 */
package com.ixraren.jixue.activity;

import android.content.Intent;

import com.ixraren.jixue.config.ApiPaths;
import com.ixraren.jixue.net.data.ServiceConfig;

import org.json.JSONObject;

/**
 * 取服务器配置；有新版本时发出 "new.version"。
 */
class FetchConfigThread extends MainRequestThread {

	FetchConfigThread(TupoActivity activity) {
		super(activity, ApiPaths.SERVICE_CONFIG);
	}

	@Override
	void onDetail(JSONObject detail) {
		ServiceConfig config = new ServiceConfig();
		// optInt yields 0 when the key is absent or not a number.
		config.latestVersionCode = detail.optInt("latest_version_code");
		config.downloadUrl = ApiPaths.fullUrl(detail.optString("download_url"));
		TupoApplication.serviceConfig = config;
		if (config.latestVersionCode > TupoApplication.versionCode) {
			TupoApplication.localBroadcastManager.sendBroadcast(new Intent("new.version"));
		}
	}
}
