/*
 * Robolectric tests that feed the app real system broadcasts and check what the app does in
 * response. The three broadcasts are a connectivity change, a notification relay and boot
 * completed. The effects checked are local broadcasts, started activities, and unread counts in
 * the local chat store and in the fake server's state. listen records every matching local
 * broadcast in the per-test list local, and serverUnread reads the fake server's unread figure.
 */
package com.ixraren.jixue.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.ixraren.jixue.activity.ChatActivity;
import com.ixraren.jixue.activity.TupoActivity;
import com.ixraren.jixue.activity.TupoApplication;
import com.ixraren.jixue.db.ChatDataManager;
import com.ixraren.jixue.model.Contact;
import com.ixraren.jixue.student.service.PollingServiceStudent;
import com.ixraren.test.SignIn;
import com.ixraren.test.TestApp;
import com.ixraren.test.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SystemBroadcastReceiverTest {

	/**
	 * Robolectric application used both to send the system broadcasts and to inspect which
	 * activities were started.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * JUnit builds a new test instance per test, so this list only ever holds broadcasts caught
	 * since the current test called listen.
	 */
	private final List<Intent> local = new ArrayList<Intent>();

	private void listen(String... actions) {
		IntentFilter filter = new IntentFilter();
		for (String action : actions) {
			filter.addAction(action);
		}
		TupoApplication.localBroadcastManager.registerReceiver(new BroadcastReceiver() {
			public void onReceive(Context context, Intent intent) {
				local.add(intent);
			}
		}, filter);
	}

	private static int serverUnread() {
		// Reads the unread field of the first entry under conversation key 10001. The opt calls
		// return null for a missing key or an empty array, which ends in a NullPointerException,
		// so the fixture must contain that conversation.
		return TestApp.server.state.optJSONObject("conversations").optJSONArray("10001").optJSONObject(0).optInt("unread");
	}

	@Test
	public void networkChangeIsBroadcastInTheApp() {
		listen("net.state.changed");
		// Only this test registers the receiver explicitly; the other tests send their broadcasts
		// without this call.
		SystemBroadcastReceiver.register();
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// Broadcasts are queued on the main looper, so it is idled before any assertion reads
		// their effects.
		shadowOf(Looper.getMainLooper()).idle();
		// One connectivity broadcast must produce exactly one net.state.changed relay.
		assertEquals(1, local.size());
	}

	@Test
	public void notificationClearsUnreadAndOpensItsScreen() throws Exception {
		SignIn.as("xiaoming", "123456");
		Contact contact = new Contact();
		contact.id = "u10002";
		ChatDataManager.getInstance().saveUser(contact, 3);
		Intent chat = new Intent(app, ChatActivity.class).putExtra("clear_notify", true).putExtra("clear_cid", "u10002");
		// The foreground flag picks the route: while true the wrapped intent is started as is;
		// once false (second half) it is wrapped into TupoActivity under the extra "intent".
		TupoActivity.isForeground = true;
		app.sendBroadcast(new Intent("com.ixraren.jixue.receiver.NotifyReceiver").putExtra("real_intent", chat));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(ChatActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		// The clear_notify and clear_cid extras reset the local unread count for u10002 as soon as
		// the broadcast is handled.
		assertEquals(0, ChatDataManager.getInstance().getUnreadCount("u10002"));
		// The server-side clear happens asynchronously, so it is polled instead of asserted
		// directly.
		Wait.until(() -> serverUnread() == 0);

		TupoActivity.isForeground = false;
		app.sendBroadcast(new Intent("com.ixraren.jixue.receiver.NotifyReceiver").putExtra("real_intent", chat));
		shadowOf(Looper.getMainLooper()).idle();
		Intent main = shadowOf(app).getNextStartedActivity();
		assertEquals(TupoActivity.class.getName(), main.getComponent().getClassName());
		assertEquals(ChatActivity.class.getName(), ((Intent) main.getParcelableExtra("intent")).getComponent().getClassName());
	}

	@Test
	public void bootSchedulesPollingThatReportsUnread() throws Exception {
		SignIn.as("xiaoming", "123456");
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		// Unwraps the alarm's PendingIntent to the service intent it would start, proving boot
		// scheduled the polling service.
		Intent polling = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
		assertEquals(PollingServiceStudent.class.getName(), polling.getComponent().getClassName());

		listen("msg.new", "tribe.new.msg");
		// The counter is static, so it is zeroed to make the 2 asserted below count only this
		// poll.
		TupoApplication.tribeMsgNum = 0;
		// Starts the service with the scheduled intent directly instead of waiting for the alarm
		// to fire.
		Robolectric.buildService(PollingServiceStudent.class, polling).create().startCommand(0, 1);
		// Order matters: msg.new with a count of 3 arrives first, then tribe.new.msg.
		Wait.until(() -> local.size() == 2);
		assertEquals(3, local.get(0).getIntExtra("count", 0));
		assertEquals("tribe.new.msg", local.get(1).getAction());
		assertEquals(2, TupoApplication.tribeMsgNum);
		assertTrue(serverUnread() > 0);
	}
}
