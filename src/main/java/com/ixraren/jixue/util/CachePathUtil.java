/*
 * Builds cache file paths from keys and reads files under the root directory, using the
 * directories PathUtil.initDirs sets.
 */
package com.ixraren.jixue.util;

/**
 * 缓存文件的路径。
 */
public class CachePathUtil {

	/** 键对应的缓存文件路径，键中的路径符号换成下划线 */
	public static String getCachePath(String key) {
		// Every character outside letters, digits, underscore, dot and hyphen becomes an
		// underscore, e.g. key "a/b c" gives cacheDir + "/a_b_c".
		return PathUtil.cacheDir + "/" + key.replaceAll("[^A-Za-z0-9_.-]", "_");
	}

	/** 读出根目录下相对路径的文件，读不到返回 null */
	public static String readFile(String relativePath) {
		try {
			java.io.InputStream in = new java.io.FileInputStream(new java.io.File(PathUtil.rootDir, relativePath));
			java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
			for (int b; (b = in.read()) != -1;) {
				out.write(b);
			}
			in.close();
			return out.toString("UTF-8");
		} catch (Exception e) {
			return null;
		}
	}
}
