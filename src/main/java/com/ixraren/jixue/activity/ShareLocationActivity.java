/*
 * Shows the user's live position on a Baidu map. onCreate initializes the map SDK, enables the
 * my-location layer and starts a LocationClient that reports a fix about once per second. Each fix
 * goes to the inner LocationListener, which moves the location marker and centers the map on the
 * first fix only. The pause, resume and destroy callbacks are forwarded to the MapView, and
 * onDestroy stops the client and sets mapView to null, which the listener checks so late fixes are
 * dropped. Tapping the home view asks the map for a snapshot that is handed to a SnapshotCallback.
 */
package com.ixraren.jixue.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.ixraren.xuetuan.R;
import com.ixraren.jixue.base.BaseActivity;

public class ShareLocationActivity extends BaseActivity {

	Bitmap snapshot;
	private static final String TAG = ShareLocationActivity.class
			.getSimpleName();

	private MapView mapView;
	private BaiduMap baiduMap;
	private LocationClient locationClient;
	private LocationListener locationListener = new LocationListener();
	private BaiduMap.SnapshotReadyCallback snapshotCallback;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The SDK is initialized before setContentLayout inflates the layout that holds the
		// MapView, the order the Baidu map SDK expects.
		SDKInitializer.initialize(getApplicationContext());

		setContentLayout(this, R.layout.activity_share_location);
		((TextView) findViewById(R.id.home_left))
				.setText(R.string.title_activity_my_location);
		findViewById(R.id.home).setOnClickListener(this);

		mapView = (MapView) findViewById(R.id.mapView);
		baiduMap = mapView.getMap();
		snapshotCallback = new SnapshotCallback(this);

		// Without this layer enabled, the setMyLocationData calls in LocationListener draw no
		// marker.
		baiduMap.setMyLocationEnabled(true);
		locationClient = new LocationClient(this);
		locationClient.registerLocationListener(locationListener);

		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		// Fixes come in bd09ll, Baidu's latitude/longitude system, which is the system the map
		// plots in.
		option.setCoorType("bd09ll");
		/**
		 * 设置定时定位的时间间隔。单位ms
		 */
		int span = 1000;
		// With a span of 1000 ms the client keeps delivering fixes until locationClient.stop()
		// runs in onDestroy.
		option.setScanSpan(span);
		locationClient.setLocOption(option);
		locationClient.start();
	}

	public class LocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// mapView is null once onDestroy has run, so a fix delivered after teardown never
			// touches the destroyed map.
			if (location == null || mapView == null) {
				return;
			}

			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					// 此处设置开发者获取到的方向信息，顺时针0-360
					.direction(100).latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			baiduMap.setMyLocationData(locData);

			// Only the first fix recenters the map; later fixes only move the marker, so a map the
			// user has panned is not pulled back every second.
			if (firstLocation) {
				firstLocation = false;
				MapStatusUpdate u = MapStatusUpdateFactory
						.newLatLng(new LatLng(location
								.getLatitude(), location.getLongitude()));
				baiduMap.animateMapStatus(u);

			}

		}

		public void onLocation(BDLocation location) {

		}
	}

	boolean firstLocation = true;

	@Override
	protected void onPause() {
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Location updates stop before the layer and view are torn down, so no fix reaches a
		// destroyed map.
		locationClient.stop();
		baiduMap.setMyLocationEnabled(false);
		mapView.onDestroy();
		mapView = null;
		super.onDestroy();
	}

	@Override
	public void setLoadingShowing(boolean loading) {

	}

	@Override
	public void refresh() {

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.home) {
			// The finished image is delivered asynchronously to snapshotCallback, not returned
			// here.
			baiduMap.snapshot(snapshotCallback);
		}
	}

}
