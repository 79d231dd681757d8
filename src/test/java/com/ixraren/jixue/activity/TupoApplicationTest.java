/*
 * Tests that TupoApplication.onCreate fills the static fields from the manifest, from the
 * "xuetuan" shared preferences and from the device. It also sets up the API base URL, the saved
 * user, the wx API and the resource folder.
 */
package com.ixraren.jixue.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ixraren.jixue.config.ApiPaths;
import com.ixraren.jixue.util.PathUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class TupoApplicationTest {

	@Test
	public void startReadsManifestSettingsAndSavedState() {
		TupoApplication app = (TupoApplication) RuntimeEnvironment.getApplication();
		// Robolectric has already run onCreate once. The preferences are written first and
		// onCreate is then called again by hand, so that it rereads them.
		app.getSharedPreferences("xuetuan", Context.MODE_PRIVATE).edit()
				.putInt("tribe_msg_num", 4)
				.putInt("chat_background_poll_interval", 30)
				.putString("selfInfo", "{\"id\":\"10001\",\"nickname\":\"小明\",\"grade\":10}")
				.commit();
		app.onCreate();

		assertTrue(TupoApplication.testMode);
		assertEquals(1, TupoApplication.userType);
		assertEquals("1.0", TupoApplication.versionName);
		assertTrue(TupoApplication.screenWidth > 0);
		assertEquals(4, TupoApplication.tribeMsgNum);
		assertEquals(30, TupoApplication.chatBackgroundPollInterval);
		// The foreground interval was not saved, so 3 is its default, while the background
		// interval takes the saved 30.
		assertEquals(3, TupoApplication.chatForegroundPollInterval);
		// Full URLs must point at the local test server.
		assertTrue(ApiPaths.fullUrl("/x").startsWith("http://127.0.0.1:"));
		assertEquals("小明", TupoApplication.dataStore.user.nickname);
		// The saved "grade" field must end up in gradeId.
		assertEquals(10, TupoApplication.dataStore.user.gradeId);
		assertNotNull(TupoApplication.wxApi);
		assertTrue(new File(PathUtil.resourceDir).isDirectory());
	}

	@Test
	public void brokenSavedSelfInfoLeavesNoUser() {
		TupoApplication app = (TupoApplication) RuntimeEnvironment.getApplication();
		app.getSharedPreferences("xuetuan", Context.MODE_PRIVATE).edit()
				.putString("selfInfo", "{not json").commit();
		app.onCreate();

		assertFalse(TupoApplication.dataStore.hasUser());
		assertNull(TupoApplication.dataStore.user);
	}
}
