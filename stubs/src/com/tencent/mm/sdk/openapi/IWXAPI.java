/*
 * Stand-in for the WeChat open SDK (not served by any registry here; a sign-in and share
 * service). Only the members the app calls; it reaches no WeChat client.
 */
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {

	boolean registerApp(String appId);
}
