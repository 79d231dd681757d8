/*
 * Stand-in for the Baidu location SDK's position fix.
 */
package com.baidu.location;

/**
 * Holds one position fix's latitude, longitude and accuracy radius; only code in this package can
 * set them, and unset values read as zero.
 */
public class BDLocation {

	private double latitude;
	private double longitude;
	private float radius;

	public double getLatitude() {
		return latitude;
	}

	void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public float getRadius() {
		return radius;
	}

	void setRadius(float radius) {
		this.radius = radius;
	}
}
