/*
 * Stores each chat's contact fields and unread count in the chat_users table of ChatDbHelper's
 * database. It also mirrors saved contacts in an in-memory map keyed by cid. All public methods
 * are synchronized on the single instance, which getInstance recreates when the application
 * instance changes. The in-memory map is filled only by saveUser in this process, never from the
 * table.
 */
package com.ixraren.jixue.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixraren.jixue.activity.TupoApplication;
import com.ixraren.jixue.model.Contact;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 会话列表与各会话的未读数，保存在 ChatDbHelper 的数据库里。
 */
public class ChatDataManager {

	/**
	 * cid is the primary key, so a second save for the same cid replaces the whole row, unread
	 * count included.
	 */
	static final String CREATE_USERS = "CREATE TABLE IF NOT EXISTS chat_users (cid TEXT PRIMARY KEY, "
			+ "user_id TEXT, name TEXT, photo TEXT, unread INTEGER NOT NULL DEFAULT 0)";

	private static ChatDataManager instance;

	private final Object appInstance = TupoApplication.instance;
	private final ChatDbHelper dbHelper;
	/** 最近保存过的会话，以 cid 为键 */
	private final Map<String, Contact> users = new LinkedHashMap<String, Contact>();

	private ChatDataManager() {
		dbHelper = new ChatDbHelper(TupoApplication.instance);
	}

	public static synchronized ChatDataManager getInstance() {
		if (instance == null || instance.appInstance != TupoApplication.instance) {
			instance = new ChatDataManager();
		}
		return instance;
	}


	/**
	 * Returns the live map rather than a copy, ordered by when each cid was first saved.
	 */
	public synchronized Map<String, Contact> getUsers() {
		return users;
	}

	/** 保存一个会话及其未读数 */
	public synchronized void saveUser(Contact contact, int unread) {
		ContentValues values = new ContentValues();
		values.put("cid", contact.id);
		values.put("user_id", contact.userId);
		values.put("name", contact.name);
		values.put("photo", contact.photo);
		values.put("unread", unread);
		dbHelper.getWritableDatabase().insertWithOnConflict("chat_users", null, values,
				SQLiteDatabase.CONFLICT_REPLACE);
		users.put(contact.id, contact);
	}

	/**
	 * A cid with no row updates nothing and creates nothing.
	 */
	public synchronized void setUnreadCount(String cid, int unread) {
		ContentValues values = new ContentValues();
		values.put("unread", unread);
		dbHelper.getWritableDatabase().update("chat_users", values, "cid = ?", new String[] { cid });
	}

	public synchronized int getUnreadCount(String cid) {
		return queryInt("SELECT unread FROM chat_users WHERE cid = ?", new String[] { cid });
	}

	public synchronized int getTotalUnreadCount() {
		return queryInt("SELECT SUM(unread) FROM chat_users", null);
	}

	/** 所有会话标为已读 */
	public synchronized void clearAllUnread() {
		ContentValues values = new ContentValues();
		values.put("unread", 0);
		dbHelper.getWritableDatabase().update("chat_users", values, null, null);
	}

	private int queryInt(String sql, String[] args) {
		Cursor cursor = dbHelper.getReadableDatabase().rawQuery(sql, args);
		try {
			// A query that finds no row, such as one for an unknown cid, yields 0.
			return cursor.moveToFirst() ? cursor.getInt(0) : 0;
		} finally {
			cursor.close();
		}
	}
}
