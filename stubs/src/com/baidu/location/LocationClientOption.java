/*
 * Stand-in for the Baidu location SDK's client options. The fix comes from this machine's
 * setting, so only the scan span matters; GPS and the coordinate type are not kept.
 */
package com.baidu.location;

public class LocationClientOption {

	int scanSpan;

	public void setOpenGps(boolean openGps) {
	}

	public void setCoorType(String coorType) {
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}
}
