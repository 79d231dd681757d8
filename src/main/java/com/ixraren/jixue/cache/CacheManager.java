/*
 * Keeps string values in files, one file per key, at the path CachePathUtil gives for that key,
 * through a single shared instance. get returns null when the file is absent or reading fails, and
 * put prints write failures and does not rethrow them.
 */
package com.ixraren.jixue.cache;

import com.ixraren.jixue.util.CachePathUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * 以文件保存的字符串缓存，一个键一个文件。
 */
public class CacheManager {

	private static final CacheManager instance = new CacheManager();

	public static CacheManager getInstance() {
		return instance;
	}

	public String get(String key) {
		File file = new File(CachePathUtil.getCachePath(key));
		if (!file.exists()) {
			return null;
		}
		try {
			FileInputStream in = new FileInputStream(file);
			byte[] data = new byte[(int) file.length()];
			int off = 0;
			// read may return fewer bytes than asked for, so the loop keeps going until the file
			// length is filled or the stream ends early.
			while (off < data.length) {
				int n = in.read(data, off, data.length - off);
				if (n < 0) {
					break;
				}
				off += n;
			}
			in.close();
			return new String(data, 0, off, "UTF-8");
		} catch (Exception e) {
			return null;
		}
	}

	public String getString(String key, String defValue) {
		String value = get(key);
		return value == null ? defValue : value;
	}

	public void putString(String key, String value) {
		put(key, value);
	}

	public void put(String key, String value) {
		try {
			FileOutputStream out = new FileOutputStream(CachePathUtil.getCachePath(key));
			out.write(value.getBytes("UTF-8"));
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
