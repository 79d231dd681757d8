/*
 * Stand-in for the WeChat open SDK (not served by any registry here; a sign-in and share
 * service). The API it makes only remembers the app id it was registered with.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {

	public static IWXAPI createWXAPI(Context context, final String appId, boolean checkSignature) {
		return new IWXAPI() {
			private String registered;

			public boolean registerApp(String id) {
				registered = id;
				// True only when the ids match; the SDK's answer depends on the WeChat client
				// being present.
				return appId.equals(registered);
			}
		};
	}
}
