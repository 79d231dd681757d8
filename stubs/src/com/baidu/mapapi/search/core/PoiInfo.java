/*
 * Stand-in for the Baidu search SDK's place (point of interest).
 */
package com.baidu.mapapi.search.core;

public class PoiInfo {

	public String name;
	public String address;
}
