/*
 * Stand-in for the Baidu search SDK's geocoder (declared by the app, never used).
 */
package com.baidu.mapapi.search.geocode;

public class GeoCoder {
}
