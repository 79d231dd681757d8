/*
 * onCreate prepares the test environment before the app's own onCreate runs, so that anything the
 * app sets up reads the new server address.
 */
package com.ixraren.test;

import android.content.Context;
import android.support.v4.content.LocalBroadcastManager;

import com.ixraren.jixue.activity.TupoApplication;
import com.ixraren.stub.StubServer;

import java.lang.reflect.Field;

/**
 * The app under test: before the app's own start it runs the stand-in server and points the
 * app's server setting ("serverip", read in test mode) at it. The local broadcast manager is made
 * anew, so that no screen of an earlier test still receives this test's broadcasts.
 */
public class TestApp extends TupoApplication {

	public static StubServer server;

	@Override
	public void onCreate() {
		try {
			// Clearing LocalBroadcastManager's static mInstance makes the next getInstance build a
			// new manager with no receivers.
			Field localBroadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
			localBroadcasts.setAccessible(true);
			localBroadcasts.set(null, null);
			// The server field is static and outlives a test, so the previous server is stopped
			// before a new one starts.
			if (server != null) {
				server.stop();
			}
			server = new StubServer();
			String address = server.start();
			getSharedPreferences("xuetuan", Context.MODE_PRIVATE).edit()
					.putString("serverip", address).commit();
		} catch (Exception e) {
			// Checked exceptions are rethrown unchecked so that application creation fails.
			throw new IllegalStateException(e);
		}
		super.onCreate();
	}
}
