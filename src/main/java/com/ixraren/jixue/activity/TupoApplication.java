/*
 * Holds process-wide setup and static state that the rest of the app reads directly. onCreate
 * fills the statics in order: broadcast manager, package and version, screen metrics and the saved
 * tribe count. It then reads manifest meta-data for test mode and user type, points the API at a
 * saved server in test mode and restores the saved user. Last come WeChat registration per user
 * type, Fresco, directories and the poll intervals. Fields read before onCreate finishes hold
 * their defaults.
 */
package com.ixraren.jixue.activity;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.ixraren.jixue.config.ApiPaths;
import com.ixraren.jixue.manager.PrefsManager;
import com.ixraren.jixue.model.DataStore;
import com.ixraren.jixue.net.TeacherParser;
import com.ixraren.jixue.net.data.ServiceConfig;
import com.ixraren.jixue.util.PathUtil;
import com.ixraren.jixue.util.SignatureUtil;
import com.ixraren.jixue.util.StartupUtil;
import com.ixraren.jixue.util.Toaster;
import com.ixraren.xuetuan.R;

/**
 * 作为Application类保存设置信息。
 * 
 */
public class TupoApplication extends Application implements Thread.UncaughtExceptionHandler {

	/**
	 * Set in onCreate and never cleared, giving static access to the application context.
	 */
	public static TupoApplication instance;

	// 用户类型 1为学生 2为老师
	public static int userType;

	// 测试模式
	public static boolean testMode;

	// 登录方式 1为账号 2为QQ 3为微信
	public static int loginMode;

	/**
	 * 本地数据活动仓库
	 */
	public static DataStore dataStore;

	/**
	 * 服务器配置
	 */
	public static ServiceConfig serviceConfig;

	/**
	 * 设备相关信息
	 */
	public static float density;
	public static int screenWidth;
	public static int screenHeight;

	public static String versionName;
	public static int versionCode;

	public static String packageName;

	public static String deviceSignature;

	// 问大家未读标签的消息数
	public static int tribeMsgNum;

	public static int pendingCount;

	// 微信接口
	public static IWXAPI wxApi;

	/**
	 * 本地广播机制
	 */
	public static LocalBroadcastManager localBroadcastManager;

	/**
	 * 前台、后台同步周期
	 */
	public static int channelForegroundPollInterval;
	public static int channelBackgroundPollInterval;
	public static int chatForegroundPollInterval;
	public static int chatBackgroundPollInterval;

	public void onCreate() {
		Toaster.info("TupoApplication onCreate");
		super.onCreate();
		instance = this;
		localBroadcastManager = LocalBroadcastManager.getInstance(this);

		packageName = getPackageName();
		// Runs before testMode is read from meta-data, so a failure here never prints its trace.
		loadPackageInfo(this);
		initScreenMetrics();

		// 加载问大家消息数
		tribeMsgNum = PrefsManager.getInstance().getInt("tribe_msg_num", 0);

		// Without its own package info the process exits. Because testMode is still unset when
		// getApplicationInfo throws, that trace is not printed.
		try {
			ApplicationInfo appInfo = getPackageManager().getApplicationInfo(
					getPackageName(),
					PackageManager.GET_META_DATA);
			// 读取测试服务器标签
			testMode = appInfo.metaData.getBoolean("TEST");
			userType = appInfo.metaData.getInt("USER_TYPE");
			deviceSignature = SignatureUtil.getSignature(this, "");
		} catch (PackageManager.NameNotFoundException e) {
			if (testMode) {
				e.printStackTrace();
			}
			System.exit(0);
		}

		// 若处于测试模式则变更API地址
		if (testMode) {
			// Only test builds can redirect the API, to the saved serverip preference or the
			// default server.
			ApiPaths.setServer(PrefsManager.getInstance().getString("serverip", ApiPaths.DEFAULT_SERVER));
		}

		dataStore = new DataStore();
		// Restores the saved self info; a parse failure clears dataStore so no half-restored user
		// is left. loginMode is read only when saved info exists, otherwise it stays 0.
		try {
			String myInfoStr = PrefsManager.getInstance().getString("selfInfo", "");
			if (!TextUtils.isEmpty(myInfoStr)) {
				TeacherParser.parseSelfInfo(myInfoStr);
				loginMode = PrefsManager.getInstance().getInt("login_mode", 0);
			}
		} catch (Exception e) {
			if (testMode) {
				e.printStackTrace();
			}
			dataStore.clear();
		}

		// 微信接口
		if (userType == 1) {
			wxApi = WXAPIFactory.createWXAPI(this, getResources().getString(
					R.string.APP_ID_WECHAT_STUDENT), true);
			wxApi.registerApp(getResources().getString(R.string.APP_ID_WECHAT_STUDENT));
		} else if (userType == 2) {
			wxApi = WXAPIFactory.createWXAPI(this, getResources().getString(
					R.string.APP_ID_WECHAT_TEACHER), true);
			wxApi.registerApp(getResources().getString(R.string.APP_ID_WECHAT_TEACHER));

		}

		Fresco.initialize(this);

		PathUtil.initDirs();
		StartupUtil.init();

		// 初始化同步间隔时间
		channelForegroundPollInterval = PrefsManager.getInstance().getInt("channel_foreground_poll_interval",
				3);
		channelBackgroundPollInterval = PrefsManager.getInstance().getInt("channel_background_poll_interval",
				15);
		chatForegroundPollInterval = PrefsManager.getInstance().getInt("chat_foreground_poll_interval",
				3);
		chatBackgroundPollInterval = PrefsManager.getInstance().getInt("chat_background_poll_interval",
				15);
	}

	private void initScreenMetrics() {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		density = dm.density;
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		Toaster.debug("initConstant density = " + density + ", screenWidth = " + screenWidth
				+ ", screenHeight = " + screenHeight);
	}

	public void onTerminate() {
		Toaster.info("TupoApplication onTerminate");
		super.onTerminate();
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		System.out.println("uncaughtException");
		System.exit(0);
	}

	private void loadPackageInfo(Context context) {
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			versionName = pi.versionName;
			// isEmpty also covers null, so versionName is never null after a successful lookup; on
			// failure both version fields keep their previous values.
			if (TextUtils.isEmpty(versionName)) {
				versionName = "";
			}
			versionCode = pi.versionCode;
		} catch (Exception e) {
			if (testMode) {
				e.printStackTrace();
			}
		}
	}

}
