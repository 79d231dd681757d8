/*
 * Wraps the private "xuetuan" SharedPreferences file behind a single instance with typed getters
 * and setters.
 */
package com.ixraren.jixue.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixraren.jixue.activity.TupoApplication;

/**
 * 应用唯一的偏好设置存储。
 */
public class PrefsManager {

	private static PrefsManager instance;

	private final Context context;

	private final SharedPreferences prefs;

	private PrefsManager(Context context) {
		this.context = context;
		prefs = context.getSharedPreferences("xuetuan", Context.MODE_PRIVATE);
	}

	public static synchronized PrefsManager getInstance() {
		// The instance is rebuilt whenever the application instance differs from the captured one,
		// so the preferences come from the current application context.
		if (instance == null || instance.context != TupoApplication.instance) {
			instance = new PrefsManager(TupoApplication.instance);
		}
		return instance;
	}

	public String getString(String key, String defValue) {
		return prefs.getString(key, defValue);
	}

	public void putString(String key, String value) {
		// apply makes the value readable at once and writes it to disk in the background; every
		// setter here works the same way.
		prefs.edit().putString(key, value).apply();
	}

	public int getInt(String key, int defValue) {
		return prefs.getInt(key, defValue);
	}

	public void putInt(String key, int value) {
		prefs.edit().putInt(key, value).apply();
	}

	public long getLong(String key, long defValue) {
		return prefs.getLong(key, defValue);
	}

	public void putLong(String key, long value) {
		prefs.edit().putLong(key, value).apply();
	}

	public boolean getBoolean(String key, boolean defValue) {
		return prefs.getBoolean(key, defValue);
	}

	public void putBoolean(String key, boolean value) {
		prefs.edit().putBoolean(key, value).apply();
	}
}
