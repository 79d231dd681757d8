/*
 * Stand-in for the Baidu map SDK's coordinate: a latitude and a longitude.
 */
package com.baidu.mapapi.model;

public class LatLng {

	/**
	 * Package-private here; the SDK's LatLng exposes latitude and longitude as public fields.
	 */
	final double latitude;
	final double longitude;

	public LatLng(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}
}
