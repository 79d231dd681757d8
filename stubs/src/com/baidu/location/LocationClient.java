/*
 * Stand-in for the Baidu location SDK's client (no device position or Baidu server here). It
 * reports the position set on this machine: the system property "baidu.location", or else the
 * environment variable BAIDU_LOCATION, as "latitude,longitude[,radius in metres]". With neither
 * set it reports no fix. As in the SDK, fixes arrive on the main thread, once, or every scan span
 * when that is at least 1000 ms, until stop().
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final Runnable fix = new Runnable() {
		public void run() {
			BDLocation location = current();
			// With no setting, listeners get no call at all, whereas the SDK still calls them with
			// a location whose type code marks the failure.
			if (location != null) {
				for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
					l.onReceiveLocation(location);
				}
			}
			if (started && option.scanSpan >= 1000) {
				handler.postDelayed(this, option.scanSpan);
			}
		}
	};

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		if (!started) {
			started = true;
			handler.post(fix);
		}
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(fix);
	}

	private static BDLocation current() {
		String setting = System.getProperty("baidu.location", System.getenv("BAIDU_LOCATION"));
		if (setting == null || setting.trim().isEmpty()) {
			return null;
		}
		String[] parts = setting.split(",");
		BDLocation location = new BDLocation();
		location.setLatitude(Double.parseDouble(parts[0].trim()));
		location.setLongitude(Double.parseDouble(parts[1].trim()));
		location.setRadius(parts.length > 2 ? Float.parseFloat(parts[2].trim()) : 0f);
		return location;
	}
}
