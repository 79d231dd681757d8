/*
 * Robolectric tests for the main tabbed screen, run against the in-process test server whose JSON
 * state sits in TestApp.server. They cover tab icons, the unread badge on the messages tab, launch
 * extras that forward to other screens, the double back press, the work done at startup, session
 * expiry and the update dialog. Every start of the screen sends background requests, so the
 * @Before and @After hooks confine them to the test that started them. The tests share static
 * fields of TupoApplication (serviceConfig, dataStore, localBroadcastManager, tribeMsgNum), so a
 * value set in one test can leak into the next unless it is reset.
 */
package com.ixraren.jixue.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixraren.jixue.model.Contact;
import com.ixraren.jixue.net.ApiRequest;
import com.ixraren.jixue.service.UpdateVersionService;
import com.ixraren.jixue.student.service.PollingServiceStudent;
import com.ixraren.jixue.util.PathUtil;
import com.ixraren.test.SignIn;
import com.ixraren.test.TestApp;
import com.ixraren.test.Wait;
import com.ixraren.xuetuan.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;

@RunWith(RobolectricTestRunner.class)
public class TupoActivityTest {

	/**
	 * Reads the tab's icon back as the drawable resource id that Robolectric recorded when the
	 * ImageView's drawable was created. That lets the selected and normal variants be compared as
	 * R.drawable ids.
	 */
	private static int iconOf(TupoActivity activity, int tab) {
		ImageView image = (ImageView) activity.tabWidget.getChildAt(tab).findViewById(R.id.image);
		return shadowOf(image.getDrawable()).getCreatedFromResId();
	}

	/** Each start fetches the service config: it answers within its own test, not in the next. */
	@After
	public void configFetched() {
		Wait.until(() -> TupoApplication.serviceConfig != null);
	}

	/** Answers to an earlier test's starts land before this test's own start. */
	@Before
	public void earlierRequestsAnswered() {
		// The pool is read by reflection from ApiRequest's static field named "executor", so
		// renaming that field breaks the setup of every test here.
		ThreadPoolExecutor requests = ReflectionHelpers.getStaticField(ApiRequest.class, "executor");
		// Both checks are needed: the active count covers requests running in the pool, and the
		// thread scan covers any live MainRequestThread, which is checked apart from that count.
		Wait.until(() -> requests.getActiveCount() == 0
				&& Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t instanceof MainRequestThread));
		// Callbacks of the finished work may still be queued on the main looper; running them now
		// keeps them from firing in the middle of this test's assertions.
		idle();
	}

	private static void idle() {
		// Runs every task already due on the main looper. Delayed tasks stay queued until virtual
		// time reaches them, which is why some tests use idleFor instead.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static int firstConversationUnread() {
		// Reads the unread count of the first conversation stored for user 10001 straight from the
		// server's JSON, so a check on it proves the clear reached the server and not just the
		// view.
		return TestApp.server.state.optJSONObject("conversations").optJSONArray("10001").optJSONObject(0).optInt("unread");
	}

	@Test
	public void fourTabsSwapTheirIcons() {
		// Tab 0 starts out selected, so its icon is the selected variant while tab 2 shows the
		// normal one.
		TupoActivity activity = Robolectric.buildActivity(TupoActivity.class).setup().get();
		assertFalse(activity.isFinishing());
		assertEquals(4, activity.tabWidget.getChildCount());
		assertEquals("我的", ((TextView) activity.tabWidget.getChildAt(3).findViewById(R.id.title)).getText());
		assertEquals(R.drawable.tab_icon_home_selected, iconOf(activity, 0));
		assertEquals(R.drawable.tab_icon_tribe_normal, iconOf(activity, 2));
		// Switching to tab 2 must update tabIndex and swap both icons: the old tab goes back to
		// normal and the new tab becomes selected.
		activity.tabHost.setCurrentTab(2);
		assertEquals(2, activity.tabIndex);
		assertEquals(R.drawable.tab_icon_home_normal, iconOf(activity, 0));
		assertEquals(R.drawable.tab_icon_tribe_selected, iconOf(activity, 2));
		activity.tabHost.setCurrentTab(3);
		// Tab 3 hosts an embedded activity. The check matches only the end of that activity's
		// class name.
		assertTrue(activity.getLocalActivityManager().getCurrentActivity().getClass().getName().endsWith("TabHostMoreActivity"));
	}

	@Test
	public void messagesTabBadgeOpensChatsAndClears() throws Exception {
		// After signing in as xiaoming, the conversation data comes from that user's server state,
		// which holds three unread messages.
		SignIn.as("xiaoming", "123456");
		TupoActivity activity = Robolectric.buildActivity(TupoActivity.class).setup().get();
		TextView badge = (TextView) activity.tabWidget.getChildAt(1).findViewById(R.id.unread_msg);
		activity.tabHost.setCurrentTab(1);
		// Badge updates arrive asynchronously, so the test waits until the badge is both visible
		// and reads 3.
		Wait.until(() -> badge.getVisibility() == View.VISIBLE && "3".equals(badge.getText().toString()));

		// The list lives in the messages tab's own embedded activity. Clicking row 0 must start
		// ChatActivity with that conversation's Contact as the "contact" extra.
		ListView list = (ListView) activity.getLocalActivityManager().getCurrentActivity().findViewById(R.id.msg_list);
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent chat = nextStarted();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("小红", ((Contact) chat.getSerializableExtra("contact")).name);

		// A one-element array lets the anonymous receiver record the broadcast while the local
		// variable itself stays final.
		final boolean[] cleared = new boolean[1];
		TupoApplication.localBroadcastManager.registerReceiver(new BroadcastReceiver() {
			public void onReceive(Context context, Intent intent) {
				cleared[0] = true;
			}
		}, new IntentFilter("msg.clear.all"));
		// A lone ACTION_UP at (1,1), with equal down and event times, is enough to make the badge
		// send msg.clear.all. idle() delivers the local broadcast before the assertion.
		long t = SystemClock.uptimeMillis();
		badge.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
		idle();
		assertTrue(cleared[0]);
		// Clearing must first reach the server, where the unread count drops to 0, and then hide
		// the badge. The badge ends INVISIBLE, not GONE.
		Wait.until(() -> firstConversationUnread() == 0);
		Wait.until(() -> badge.getVisibility() == View.INVISIBLE);

		// Counts above 99 are capped: 120 shows "99+". At exactly 99 nothing is capped, and the
		// tag holds "99" as a string.
		activity.updateUnreadBadge(120);
		assertEquals("99+", badge.getText().toString());
		activity.updateUnreadBadge(99);
		assertEquals("99", badge.getTag());
	}

	@Test
	public void pollShowsUnreadOnTheBadge() throws Exception {
		SignIn.as("xiaoming", "123456");
		TupoActivity activity = Robolectric.buildActivity(TupoActivity.class).setup().get();
		TextView badge = (TextView) activity.tabWidget.getChildAt(1).findViewById(R.id.unread_msg);
		// The tag is non-null once the badge has been refreshed at least once. Waiting for it
		// keeps the poll below from racing the screen's first refresh.
		Wait.until(() -> badge.getTag() != null);
		// One start command of the polling service, run by hand, must get the unread count of 3
		// onto the badge of the screen that is already open.
		Robolectric.buildService(PollingServiceStudent.class).create().startCommand(0, 1);
		Wait.until(() -> badge.getVisibility() == View.VISIBLE && "3".equals(badge.getText().toString()));
	}

	@Test
	public void launchIntentOpensTheChatItNames() {
		Contact contact = new Contact();
		contact.name = "客服";
		// With "list_type" 2 and a contact, the screen forwards to ChatKefuActivity; with 1 it
		// forwards to ChatActivity; with an "intent" extra it starts that nested intent.
		Intent launch = new Intent(RuntimeEnvironment.getApplication(), TupoActivity.class)
				.putExtra("list_type", 2).putExtra("contact", contact);
		Robolectric.buildActivity(TupoActivity.class, launch).setup();
		// The forward runs as a delayed task, so 600 ms of virtual time are idled; a delay of more
		// than 600 ms would leave nextStarted() empty.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		Intent chat = nextStarted();
		assertEquals(ChatKefuActivity.class.getName(), chat.getComponent().getClassName());
		// The forwarded intent carries the contact: building the support chat from it must show
		// its name in R.id.text.
		ChatKefuActivity kefu = Robolectric.buildActivity(ChatKefuActivity.class, chat).setup().get();
		assertEquals("客服", ((TextView) kefu.findViewById(R.id.text)).getText().toString());

		// The same launch intent is reused with only list_type changed, so the contact extra is
		// still present.
		launch.putExtra("list_type", 1);
		Robolectric.buildActivity(TupoActivity.class, launch).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertEquals(ChatActivity.class.getName(), nextStarted().getComponent().getClassName());

		Intent notified = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
		Robolectric.buildActivity(TupoActivity.class, new Intent().putExtra("intent", notified)).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void backTwiceExits() {
		// The receiver is registered before the screen is built, so it cannot miss the close
		// broadcast.
		final boolean[] closed = new boolean[1];
		TupoApplication.localBroadcastManager.registerReceiver(new BroadcastReceiver() {
			public void onReceive(Context context, Intent intent) {
				closed[0] = true;
			}
		}, new IntentFilter("close.all.activity"));
		TupoActivity activity = Robolectric.buildActivity(TupoActivity.class).setup().get();
		// The first back press only shows the toast and keeps the screen open. A second press
		// straight after it sends close.all.activity and finishes the screen.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle();
		assertTrue(closed[0]);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void startUpWork() throws Exception {
		SignIn.as("xiaoming", "123456");
		// The nickname is changed on the server before the start, so the wait further down proves
		// the user was fetched again rather than read from saved data.
		TestApp.server.user("10001").put("nickname", "小明同学");
		// the zip's path is fixed when the class loads, in an earlier test's folder
		File zip = new File((String) ReflectionHelpers.getStaticField(TupoActivity.class, "ZIP_PATH"));
		// With the zip deleted, the startup has to fetch it and unpack it again, which the wait on
		// chaochao/chaochao.png in the same folder proves. mkdirs is needed because that folder
		// belongs to an earlier test's run and may be missing.
		zip.delete();
		zip.getParentFile().mkdirs();
		TupoActivity activity = Robolectric.buildActivity(TupoActivity.class).setup().get();
		Wait.until(() -> new File(zip.getParentFile(), "chaochao/chaochao.png").length() > 0);
		Wait.until(() -> TupoApplication.serviceConfig != null);
		// The test server's default config reports latest version code 2.
		assertEquals(2, TupoApplication.serviceConfig.latestVersionCode);
		Wait.until(() -> "小明同学".equals(TupoApplication.dataStore.user.nickname));
		// Startup must also register a connectivity receiver and schedule exactly one alarm.
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(
				new Intent(ConnectivityManager.CONNECTIVITY_ACTION)));
		AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
		assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());

		View dot = activity.tabWidget.getChildAt(2).findViewById(R.id.unread_tip);
		// tribeMsgNum is static shared state read when tribe.new.msg arrives: 3 shows the dot on
		// tab 2, and after tribe.msg.none with 0 the dot is GONE. Setting it back to 0 also keeps
		// later tests from seeing 3.
		TupoApplication.tribeMsgNum = 3;
		TupoApplication.localBroadcastManager.sendBroadcast(new Intent("tribe.new.msg"));
		idle();
		assertEquals(View.VISIBLE, dot.getVisibility());
		TupoApplication.tribeMsgNum = 0;
		TupoApplication.localBroadcastManager.sendBroadcast(new Intent("tribe.msg.none"));
		idle();
		assertEquals(View.GONE, dot.getVisibility());
	}

	@Test
	public void expiredSessionSignsOut() {
		// A cookie the server does not accept, together with a blank User, makes the screen's
		// requests come back as an expired session. The screen must then drop the user.
		TupoApplication.instance.getSharedPreferences("xuetuan", Context.MODE_PRIVATE).edit()
				.putString("Cookie", "session=gone").commit();
		TupoApplication.dataStore.user = new com.ixraren.jixue.model.User();
		Robolectric.buildActivity(TupoActivity.class).setup();
		Wait.until(() -> !TupoApplication.dataStore.hasUser());
	}

	@Test
	public void newVersionDownloadsWithProgress() throws Exception {
		Robolectric.buildActivity(TupoActivity.class).setup();
		// The default config's latest version code 2 is above the installed version, so a dialog
		// appears. Its positive button must start UpdateVersionService, as the next started
		// service shows.
		Wait.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(UpdateVersionService.class.getName(), service.getComponent().getClassName());

		// The service is run by hand with the intent the dialog sent. It must post a notification
		// with the notification_item layout that opens DownloadActivity, and it must start an
		// ACTION_VIEW intent once the download finishes.
		Robolectric.buildService(UpdateVersionService.class, service).create().startCommand(0, 1);
		NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification shown = shadowOf(notifications).getAllNotifications().get(0);
		assertEquals(DownloadActivity.class.getName(),
				shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
		assertEquals(R.layout.notification_item, shown.contentView.getLayoutId());
		Wait.until(() -> {
			Intent next = nextStarted();
			return next != null && Intent.ACTION_VIEW.equals(next.getAction());
		});
		// The saved file must be exactly the 20480 bytes the test server sends, and the
		// downloading flag must be cleared afterwards.
		assertEquals(20480, new File(PathUtil.rootDir, "update.apk").length());
		assertFalse(UpdateVersionService.isDownloading);
	}

	@Test
	public void noUpdateDialogWhenCurrent() throws Exception {
		// With latest_version_code 1 there is nothing newer to offer. idle() runs anything still
		// queued before the check that no dialog was ever shown.
		TestApp.server.state.getJSONObject("service_config").put("latest_version_code", 1);
		Robolectric.buildActivity(TupoActivity.class).setup();
		Wait.until(() -> TupoApplication.serviceConfig != null);
		idle();
		assertNull(ShadowDialog.getLatestDialog());
	}
}
