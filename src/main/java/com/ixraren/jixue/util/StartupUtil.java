/*
 * Increments the stored start_count preference by one on each call, counting from 0 when it is
 * absent.
 */
package com.ixraren.jixue.util;

import com.ixraren.jixue.manager.PrefsManager;

/**
 * 启动时的记录。
 */
public class StartupUtil {

	/** 记下启动次数 */
	public static void init() {
		PrefsManager prefs = PrefsManager.getInstance();
		prefs.putInt("start_count", prefs.getInt("start_count", 0) + 1);
	}
}
