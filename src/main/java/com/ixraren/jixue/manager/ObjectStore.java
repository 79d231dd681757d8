/*
 * Holds objects in memory by key. Serializable ones are also written to a file named by the key
 * under the "objects" cache folder, so load can restore them later.
 */
package com.ixraren.jixue.manager;

import com.ixraren.jixue.util.PathUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 对象缓存：内存中按键保存对象，可序列化的同时写入文件，启动时 load() 读回。
 */
public class ObjectStore {

	private static ObjectStore instance;

	private final Map<String, Object> objects = new HashMap<String, Object>();

	public static synchronized ObjectStore getInstance() {
		if (instance == null) {
			instance = new ObjectStore();
		}
		return instance;
	}

	/** 释放内存中的对象 */
	public static synchronized void release() {
		// The next getInstance returns an empty store. The files stay on disk, so load is needed
		// to bring their objects back.
		instance = null;
	}

	private static File dir() {
		File dir = new File(PathUtil.cacheDir, "objects");
		dir.mkdirs();
		return dir;
	}

	public synchronized Object get(String key) {
		return objects.get(key);
	}

	public synchronized void put(String key, Object value) {
		objects.put(key, value);
		// Non-Serializable values live only in memory and are gone after release or a restart.
		if (value instanceof Serializable) {
			try {
				ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(dir(), key)));
				out.writeObject(value);
				out.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/** 读回保存过的对象 */
	public synchronized void load() {
		File[] files = dir().listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			try {
				ObjectInputStream in = new ObjectInputStream(new FileInputStream(files[i]));
				// The file name becomes the key again. A file that cannot be read back is deleted,
				// so later loads skip it.
				objects.put(files[i].getName(), in.readObject());
				in.close();
			} catch (Exception e) {
				files[i].delete();
			}
		}
	}
}
