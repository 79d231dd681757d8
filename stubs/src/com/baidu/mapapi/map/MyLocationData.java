/*
 * Stand-in for the Baidu map SDK's "my location" layer data. The placeholder map draws no
 * heading, so the direction is not kept.
 */
package com.baidu.mapapi.map;

public class MyLocationData {

	public final double latitude;
	public final double longitude;
	public final float accuracy;

	MyLocationData(Builder b) {
		latitude = b.latitude;
		longitude = b.longitude;
		accuracy = b.accuracy;
	}

	public static class Builder {
		private double latitude;
		private double longitude;
		private float accuracy;

		public Builder accuracy(float accuracy) {
			this.accuracy = accuracy;
			return this;
		}

		public Builder direction(float direction) {
			return this;
		}

		public Builder latitude(double latitude) {
			this.latitude = latitude;
			return this;
		}

		public Builder longitude(double longitude) {
			this.longitude = longitude;
			return this;
		}

		public MyLocationData build() {
			return new MyLocationData(this);
		}
	}
}
