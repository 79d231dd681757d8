/*
 * Builds the app's main four-tab screen and starts its startup work. onCreate prepares the
 * resource directory, copying and unpacking a bundled zip on first run. It builds the tabs, with
 * the message and more tabs chosen by user type, and registers a local receiver for tab, version
 * and message actions. It also starts threads that fetch user info, config and a user check, and
 * 500 ms later opens any chat carried in the launching intent. The second tab shows an unread
 * count badge and the third an unread tip, and back must be pressed twice within two seconds to
 * close every screen.
 */
package com.ixraren.jixue.activity;

import android.app.Dialog;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.ixraren.jixue.config.ApiPaths;
import com.ixraren.jixue.manager.AppUtils;
import com.ixraren.jixue.manager.ObjectStore;
import com.ixraren.jixue.manager.PrefsManager;
import com.ixraren.jixue.manager.StateManager;
import com.ixraren.jixue.net.ApiRequest;
import com.ixraren.jixue.net.ApiEvent;
import com.ixraren.jixue.net.RequestCallback;
import com.ixraren.jixue.net.UnzipTask;
import com.ixraren.jixue.receiver.SystemBroadcastReceiver;
import com.ixraren.jixue.service.ServiceHelper;
import com.ixraren.jixue.util.DialogUtil;
import com.ixraren.jixue.util.ResUtil;
import com.ixraren.jixue.util.PathUtil;
import com.ixraren.jixue.util.ToastUtil;
import com.ixraren.jixue.util.Toaster;
import com.ixraren.jixue.widget.tab.TabIndicatorFactory;
import com.ixraren.xuetuan.R;
import com.ixraren.xuetuan.TabHostHomeActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class TupoActivity extends TabActivity implements RequestCallback {

	/**
	 * Copy target for the bundled asset zip; its existence is what lets later launches skip the
	 * copy.
	 */
	private static final String ZIP_PATH = PathUtil.resourceDir + File.separator + "chaochao.zip";
	private static final int UNREAD_LIMIT = 10;

	/**
	 * Request id passed to ApiRequest and matched again in onResponse to recognise the
	 * clear-unread reply.
	 */
	private static final int MSG_CLEAR_UNREAD = 4;

	private static final String EMPTY_KEY = "";
	private static final String EMPTY_VALUE = "";

	/**
	 * Copies an asset file to disk on a worker thread, then starts the unzip on the UI thread only
	 * if the copy succeeded.
	 */
	private class CopyAssetZipTask extends AsyncTask<Void, Void, Boolean> {

		private String fileName;
		private String copyPath;

		public CopyAssetZipTask(String fileName, String copyPath) {
			this.fileName = fileName;
			this.copyPath = copyPath;
		}

		@Override
		protected Boolean doInBackground(Void... params) {

			try {
				File copiedFile = new File(copyPath);
				// createNewFile returns false if the file already exists, so an existing copy is
				// never overwritten and the task returns false, which skips the unzip.
				if (copiedFile.createNewFile()) {
					InputStream in = ResUtil.getAssets().open(fileName);
					FileOutputStream out = new FileOutputStream(copiedFile);
					byte[] buffer = new byte[1024];
					int data;
					// read returns the number of bytes filled, and only that many are written, so
					// the last partial chunk is not padded with stale buffer bytes.
					while ((data = in.read(buffer)) != -1) {
						out.write(buffer, 0, data);
					}
					in.close();
					out.close();
					return true;
				}
			} catch (Exception e) {
				e.printStackTrace();
				// A failed copy deletes the partial file, so the exists check in initAppResources
				// will try the copy again on the next launch.
				new File(copyPath).delete();
			}

			return false;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if (result) {
				// 解压缩复制好的chaochao.zip到资源目录
				new UnzipTask(0,
						ZIP_PATH, PathUtil.resourceDir,
						TupoActivity.this,
						true).execute();
			}
		}
	}

	/**
	 * Time of the last back press in milliseconds; starting at 0 puts the first press into the
	 * toast branch of dispatchKeyEvent.
	 */
	private long lastBackPressTime = 0;

	TabHost tabHost;
	TabWidget tabWidget;
	int tabIndex;
	private Class<?>[] tabClasses;
	/**
	 * Index of the tab whose indicator holds the unread count view; chatTabIndex is the tab whose
	 * unread tip onStart toggles.
	 */
	private int unreadTabIndex = 1;
	int chatTabIndex = 2;
	private int[] tabTitleIds;
	int tabIconNormalIds[];
	int tabIconSelectedIds[];
	private TextView unreadMsgView;

	private IntentFilter actionFilter;
	Dialog dialog;
	Handler handler = new MainHandler(this);

	private TabHost.OnTabChangeListener tabChangeListener = new MainTabChangeListener(this);
	private BroadcastReceiver newMessageReceiver = new MainActionReceiver(this);

	/**
	 * Static flag set true in onCreate and false in onDestroy so other classes can check whether
	 * this screen exists.
	 */
	public static boolean isForeground = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StateManager.getInstance().setState("", false);
		isForeground = true;
		setContentView(R.layout.tupo_main);
		initAppResources();
		try {
			// The message and more tab classes are loaded by name; if one is missing, the activity
			// finishes, and the return skips registering the receiver and starting services.
			setupTabs();
		} catch (ClassNotFoundException e) {
			if (TupoApplication.testMode) {
				e.printStackTrace();
			}
			finish();
			return;
		}
		// These actions reach newMessageReceiver through the local broadcast manager; the receiver
		// is unregistered in onDestroy.
		actionFilter = new IntentFilter();
		actionFilter.addAction("tab.changed");
		actionFilter.addAction("new.version");
		actionFilter.addAction("tribe.new.msg");
		actionFilter.addAction("tribe.msg.none");
		actionFilter.addAction("msg.new");
		TupoApplication.localBroadcastManager
				.registerReceiver(newMessageReceiver, actionFilter);
		fetchUserInfoIfLoggedIn();
		clearAndRefreshConfig();
		ServiceHelper.start();
		SystemBroadcastReceiver.register();
		// The intent's chat target is opened 500 ms after creation, on top of the already built
		// tab screen.
		handler.postDelayed(new OpenChatRunnable(), 500);
		if (TupoApplication.dataStore.hasUser()) {
			new UserCheckThread(this).start();
		}
	}

	/**
	 * 标签新消息提示
	 */
	@Override
	protected void onStart() {
		super.onStart();
		// Re-read on every start, so a change in tribeMsgNum while another screen was on top shows
		// when the user returns.
		tabWidget.getChildAt(chatTabIndex).findViewById(R.id.unread_tip)
				.setVisibility(TupoApplication.tribeMsgNum > 0 ? View.VISIBLE : View.GONE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		updateTabState();
	}

	private class OpenChatRunnable implements Runnable {

		@Override
		public void run() {
			openChatFromIntent();
		}
	}

	/**
	 * 判断intent是否包含了聊天对象，若包含打开指定聊天界面
	 */
	private void openChatFromIntent() {

		Intent intent = getIntent();
		// A nested intent extra is started as is, independently of list_type, so both screens can
		// be opened from one launch.
		if (intent.hasExtra("intent")) {
			startActivity((Intent) intent.getParcelableExtra("intent"));
		}
		if (intent.hasExtra("list_type")) {
			// list_type 2 opens the ChatKefuActivity screen; any other value, including the
			// default 1 when absent, opens ChatActivity, and the contact extra is passed through
			// unchanged.
			int listType = intent.getIntExtra("list_type", 1);

			Intent openChatIntent = null;
			if (listType == 2) {
				openChatIntent = new Intent(TupoActivity.this, ChatKefuActivity.class);
			} else {
				openChatIntent = new Intent(TupoActivity.this, ChatActivity.class);
			}

			openChatIntent.putExtra("contact", intent.getSerializableExtra("contact"));
			startActivity(openChatIntent);
		}
	}

	private void fetchUserInfoIfLoggedIn() {
		// A non-empty saved cookie is taken as the sign of a logged-in user.
		String cookie = PrefsManager.getInstance().getString("Cookie", "");
		if (!TextUtils.isEmpty(cookie)) {
			new FetchUserInfoThread(this).start();
		}
	}

	private void clearAndRefreshConfig() {
		// Config is cleared before the fetch, so readers see null until FetchConfigThread stores a
		// new one.
		TupoApplication.serviceConfig = null;
		new FetchConfigThread(this).start();
	}

	/**
	 * 创建资源目录，复制默认资源包并启动后台线程
	 */
	private void initAppResources() {
		try {
			PathUtil.initDirs();
			// 判断zip文件是否已存在
			if (!(new File(ZIP_PATH).exists())) {
				// 复制assets下的chaochao.zip到ZIP_PATH
				new CopyAssetZipTask("chaochao.zip", ZIP_PATH).execute();
			}
			// Reached only if initDirs did not throw; any exception here is swallowed, and its
			// trace is printed only in test mode.
			ObjectStore.getInstance().load();
			startBackgroundThread();

		} catch (Exception e) {
			if (TupoApplication.testMode) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onDestroy() {
		isForeground = false;
		super.onDestroy();
		TupoApplication.localBroadcastManager.unregisterReceiver(newMessageReceiver);
	}

	private void setupTabs() throws ClassNotFoundException {
		tabTitleIds = new int[] { R.string.tab_home, R.string.tab_msg, R.string.tab_tribe, R.string.tab_mine };

		tabIconNormalIds = new int[] { R.drawable.tab_icon_home_normal, R.drawable.tab_icon_msg_normal, R.drawable.tab_icon_tribe_normal, R.drawable.tab_icon_more_normal };

		tabIconSelectedIds = new int[] {
			R.drawable.tab_icon_home_selected,
			R.drawable.tab_icon_msg_selected,
			R.drawable.tab_icon_tribe_selected,
			R.drawable.tab_icon_more_selected
		};

		// userType 1 selects the student tab classes, and any other value the teacher ones. Index
		// i of the four arrays gives one tab's title, normal icon, selected icon and class, so
		// their order must stay in step.
		if (TupoApplication.userType == 1) {
			tabClasses = new Class[] {
				TabHostHomeActivity.class,
				Class.forName("com.ixraren.jixue.student.activity.TabHostMsgActivity"),
				TabHostTribeActivity.class,
				Class.forName("com.ixraren.jixue.student.activity.TabHostMoreActivity")
			};
		} else {
			tabClasses = new Class[] {
				TabHostHomeActivity.class,
				Class.forName("com.ixraren.jixue.teacher.activity.TabHostMsgActivity"),
				TabHostTribeActivity.class,
				Class.forName("com.ixraren.jixue.teacher.activity.TabHostMoreActivity")
			};
		}

		tabHost = getTabHost();
		tabHost.setOnTabChangedListener(tabChangeListener);
		tabWidget = tabHost.getTabWidget();

		for (int i = 0; i < tabClasses.length; i++) {
			// Each tab's tag is its localized title string.
			tabHost.addTab(tabHost.newTabSpec(getString(tabTitleIds[i]))
					.setIndicator(TabIndicatorFactory.create(this, tabIconNormalIds[i], tabTitleIds[i]))
					.setContent(new Intent(this, tabClasses[i])));
		}

		tabWidget.setBackgroundColor(0xFFF1F4F4);

		// Sets only the initial icons: the current tab gets its selected icon and the rest their
		// normal ones; later switches go through tabChangeListener.
		for (int i = 0; i < tabWidget.getChildCount(); i++) {
			View view = tabWidget.getChildAt(i);
			if (tabHost.getCurrentTab() == i) {
				ImageView iv = (ImageView) view.findViewById(R.id.image);
				iv.setImageResource(tabIconSelectedIds[i]);
			} else {
				ImageView iv = (ImageView) view.findViewById(R.id.image);
				iv.setImageResource(tabIconNormalIds[i]);
			}
		}

		// Cached from tab index 1; updateUnreadBadge depends on setupTabs having run first.
		unreadMsgView = (TextView) tabWidget.getChildAt(unreadTabIndex).findViewById(R.id.unread_msg);
	}

	/**
	 * Clears unread state on the server with a POST and locally with a msg.clear.all broadcast;
	 * the server reply arrives in onResponse under MSG_CLEAR_UNREAD.
	 */
	final void clearUnreadMessages() {
		// 标记网络端消息已读
		ApiRequest request = new ApiRequest(MSG_CLEAR_UNREAD, ApiPaths.MSG_URL, ApiRequest.METHOD_POST,
				this, 0);
		request.send("action", "clear_unread");
		// 标记本地消息已读
		Intent updateIntent = new Intent();
		updateIntent.setAction("msg.clear.all");
		TupoApplication.localBroadcastManager.sendBroadcast(updateIntent);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// A press more than 2000 ms after the previous one shows the exit hint, records the
			// time and returns without calling super, so the default back action does not run. A
			// press at 11500 after one at 10000 is 1500 ms apart, so it broadcasts
			// close.all.activity, finishes, releases ObjectStore and then passes the event on.
			if (System.currentTimeMillis() - lastBackPressTime > 2000L) {
				ToastUtil.show(R.string.press_exit);
				lastBackPressTime = System.currentTimeMillis();
				return false;
			} else {
				// 发送本地广播，通知其它界面结束
				Intent finishIntent = new Intent();
				finishIntent.setAction("close.all.activity");
				TupoApplication.localBroadcastManager.sendBroadcast(finishIntent);
				finish();
				ObjectStore.release();
			}
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	boolean prefetched = true;

	boolean hasPendingAction = false;

	@Override
	public Object parseResponse(ApiEvent response) {
		return null;
	}

	@Override
	public void onRequestError(int status, int what, String msg) {}

	@Override
	public void onRequestStart(int requestType) {}

	@Override
	public void onResponse(ApiEvent response) {
		// Code 0 is success, and a non-empty server message is shown; any other code shows the
		// response's error message.
		if (response.response.code == 0) {
			if (!TextUtils.isEmpty(response.response.message)) {
				ToastUtil.show(response.response.message);
			}
			switch (response.requestId) {
				case MSG_CLEAR_UNREAD:
					Toaster.debug("清除所有的未读消息成功了");
					break;
				default:
					break;
			}
		} else {
			ToastUtil.show(response.response.errorMessage);
		}
	}

	@Override
	public void onRequestCache(ApiEvent response, boolean fromCache) {}

	/**
	 * A count above 99 shows "99+" (150 gives "99+", 7 gives "7"). Zero or less hides the badge
	 * with INVISIBLE, keeping its layout space. The tag stores the shown text, and each call
	 * attaches a new touch listener.
	 */
	void updateUnreadBadge(int unreadMsgs) {
		if (unreadMsgs > 0) {
			unreadMsgView.setVisibility(View.VISIBLE);
			if (unreadMsgs > 99) {
				unreadMsgView.setText("99+");
			} else {
				unreadMsgView.setText("" + unreadMsgs);
			}
		} else {
			unreadMsgView.setVisibility(View.INVISIBLE);
		}

		unreadMsgView.setTag(unreadMsgView.getText().toString());
		unreadMsgView.setOnTouchListener(new UnreadTipTouchListener(this, this,
				unreadMsgView));

	}

	public void startBackgroundThread() {
		// Each call starts a new thread; nothing here prevents two from running at once.
		new Thread(new MainBackgroundRunnable(this)).start();
	}

	/**
	 * 检查是否需要弹出提示对话框
	 */
	private void updateTabState() {

		// Runs on every resume, so the prompt dialog can appear again each time the screen
		// returns.
		if (AppUtils.shouldPrompt(this, EMPTY_KEY)) {
			showLoginDialog(EMPTY_KEY);

		} else if (AppUtils.shouldPrompt(this, EMPTY_KEY)) {
			showLoginDialog(EMPTY_KEY);
		}
	}

	private void showLoginDialog(final String key) {
		String title = key.equals(EMPTY_KEY) ? EMPTY_VALUE : EMPTY_VALUE;

		// The dialog is kept in the field, and the confirm listener receives the key that
		// triggered it.
		dialog = DialogUtil.getInstance().showDialog(this, EMPTY_KEY, title, EMPTY_KEY, EMPTY_KEY,
				new LoginDialogConfirmListener(this, key), new LoginDialogCancelListener(this));

	}
}
