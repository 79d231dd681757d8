package com.ixraren.jixue.util;

/**
 * 缓存文件的路径。
 */
public class CachePathUtil {

	/** 键对应的缓存文件路径，键中的路径符号换成下划线 */
	public static String getCachePath(String key) {
		return PathUtil.cacheDir + "/" + key.replaceAll("[^A-Za-z0-9_.-]", "_");
	}
}
