/*
 * Holds the storage directories as static paths set by initDirs, which must run before anything
 * reads them.
 */
package com.ixraren.jixue.util;

import com.ixraren.jixue.activity.TupoApplication;

import java.io.File;

/**
 * 本地目录。
 */
public class PathUtil {

	public static String rootDir;
	public static String resourceDir;
	public static String cacheDir;

	public static void initDirs() {
		File root = TupoApplication.instance.getExternalFilesDir(null);
		// getExternalFilesDir returns null when external storage is unavailable, so internal
		// storage is used instead.
		if (root == null) {
			root = TupoApplication.instance.getFilesDir();
		}
		rootDir = root.getAbsolutePath();
		resourceDir = rootDir + "/resource";
		cacheDir = rootDir + "/cache";
		new File(resourceDir).mkdirs();
		new File(cacheDir).mkdirs();
	}
}
