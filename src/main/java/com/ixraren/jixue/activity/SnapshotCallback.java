/*
 * Receives the map snapshot, keeps it on the activity, returns it to the caller under "bitmap"
 * with RESULT_OK, and then closes the page.
 */
package com.ixraren.jixue.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.baidu.mapapi.map.BaiduMap;

/**
 * 地图截图完成：记下截图，以 RESULT_OK 交回（"bitmap"）并关闭页面。
 */
class SnapshotCallback implements BaiduMap.SnapshotReadyCallback {

	private final ShareLocationActivity activity;

	SnapshotCallback(ShareLocationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSnapshotReady(Bitmap snapshot) {
		activity.snapshot = snapshot;
		// setResult has to come before finish so that the caller's onActivityResult receives the
		// bitmap.
		activity.setResult(Activity.RESULT_OK, new Intent().putExtra("bitmap", snapshot));
		activity.finish();
	}
}
