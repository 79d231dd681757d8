/*
 * Stand-in for the Umeng share SDK (not served): an SSO sign-in handler. It reaches no client; it
 * keeps the last authorisation result handed back to it.
 */
package com.umeng.socialize.sso;

import android.content.Intent;

public class UMSsoHandler {

	private final int requestCode;
	public int lastResultCode;

	public UMSsoHandler(int requestCode) {
		this.requestCode = requestCode;
	}

	public int getRequestCode() {
		return requestCode;
	}

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
		lastResultCode = resultCode;
	}
}
