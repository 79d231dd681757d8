package com.ixraren.test;

import android.content.Context;

import com.ixraren.jixue.activity.TupoApplication;
import com.ixraren.stub.StubServer;

/**
 * The app under test: before the app's own start it runs the stand-in server and points the
 * app's server setting ("serverip", read in test mode) at it.
 */
public class TestApp extends TupoApplication {

	public static StubServer server;

	@Override
	public void onCreate() {
		try {
			if (server != null) {
				server.stop();
			}
			server = new StubServer();
			String address = server.start();
			getSharedPreferences("xuetuan", Context.MODE_PRIVATE).edit()
					.putString("serverip", address).commit();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		super.onCreate();
	}
}
