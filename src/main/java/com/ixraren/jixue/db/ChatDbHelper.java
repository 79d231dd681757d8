/*
 * Keeps the SQLite chat cache in chat.db, creating the users table from
 * ChatDataManager.CREATE_USERS on first open and migrating or wiping tables whose names start with
 * "P" when the schema version changes. Upgrades from versions below 10, and every downgrade, go
 * through resetDatabase. That method drops those tables and resets each known user's stored state
 * and timestamp so the data is loaded afresh. Upgrades from 10 onward run one method per version
 * step, found by reflection on its name. Each step scans sqlite_master itself, so the steps share
 * no state beyond the database.
 */
package com.ixraren.jixue.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixraren.jixue.manager.PrefsManager;
import com.ixraren.jixue.activity.TupoApplication;
import com.ixraren.jixue.config.PrefKeys;
import com.ixraren.jixue.util.TableColumnUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * SQLite 聊天数据缓存
 * 
 */
public class ChatDbHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "chat.db";

	/**
	 * Raising this number makes Android call onUpgrade with the old and new numbers on the next
	 * open; lowering it makes Android call onDowngrade.
	 */
	private static final int DB_VERSION = 10;

	public ChatDbHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(ChatDataManager.CREATE_USERS);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Anything older than 10 is wiped outright rather than migrated step by step.
		if(oldVersion < 10){
			resetDatabase(db);
		}else{
			//反射调用升级方法，根据版本号命名方法来顺序执行
			Class cls = getClass();
			// Each step i to i+1 calls reflectUpgradeFrom{i}To{i+1}; for example 10 to 12 looks up
			// reflectUpgradeFrom10To11 and then reflectUpgradeFrom11To12, in that order. A missing
			// step, or one that throws, is skipped and the loop goes on, with a stack trace
			// printed only in test mode.
			for(int i = oldVersion;i<newVersion;i++){
				try {
					// getDeclaredMethod only sees methods declared on the runtime class itself, so
					// a step must be declared there with exactly one SQLiteDatabase parameter and
					// a name matching this pattern.
					Method method = cls.getDeclaredMethod("reflectUpgradeFrom"+i+"To"+(i+1), SQLiteDatabase.class);
					method.invoke(this, db);
				} catch (NoSuchMethodException e) {
					if (TupoApplication.testMode) {
						e.printStackTrace();
					}
				} catch (IllegalAccessException e) {
					if (TupoApplication.testMode) {
						e.printStackTrace();
					}
				} catch (IllegalArgumentException e) {
					if (TupoApplication.testMode) {
						e.printStackTrace();
					}
				} catch (InvocationTargetException e) {
					if (TupoApplication.testMode) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	public void reflectUpgradeFrom7To8(SQLiteDatabase db) {
		String sql = "select name from sqlite_master where type='table' order by name";
		Cursor cursor = db.rawQuery(sql, null);

		String tableName = "";
		while (cursor.moveToNext()) {
			tableName = cursor.getString(0);
			if (tableName.startsWith("P")) {
				String columnname = "local_info";
				// The column check lets this step run again on a table that already has local_info
				// without ALTER TABLE failing on a duplicate column.
				if (!(TableColumnUtil.columnsExist(db, tableName, new String[] { columnname })[0])) {
					db.execSQL("ALTER TABLE " + tableName
							+ " ADD COLUMN " + columnname
							+ " text ");
				}
			}
		}
		if (cursor != null) {
			cursor.close();
		}
	}
	
	public void reflectUpgradeFrom4To5(SQLiteDatabase db) {
		String sql = "select name from sqlite_master where type='table' order by name";
		Cursor cursor = db.rawQuery(sql, null);

		String tableName = "";
		while (cursor.moveToNext()) {
			tableName = cursor.getString(0);
			if (tableName.startsWith("P")) {
				String columnname = "sender_user_type";
				// Same existence check as the local_info step, so existing rows get -1 only when
				// the column is actually added.
				if (!(TableColumnUtil.columnsExist(db, tableName, new String[] { columnname })[0])) {
					db.execSQL("ALTER TABLE " + tableName
							+ " ADD COLUMN " + columnname
							+ " interger "+" not null default "+ -1);
				}
			}
		}
		if (cursor != null) {
			cursor.close();
		}
	}

	/**
	 * 删掉所有以 P 开头的表，并重置对应的预存值
	 */
	public void reflectUpgradeTo4(SQLiteDatabase db){
		String sql = "select name from sqlite_master where type='table' order by name";
		Cursor cursor = db.rawQuery(sql, null);

		String tableName = "";
		while (cursor.moveToNext()) {
			tableName = cursor.getString(0);
			if (tableName.startsWith("P")) {
				db.execSQL("DROP TABLE IF EXISTS " + tableName);
				// The preference keyed by the bare table name is set to 0 at the same time as the
				// table is dropped.
				PrefsManager.getInstance().putLong(tableName, 0L);
			}
		}
		if (cursor != null) {
			cursor.close();
		}
	}

	public void reflectUpgradeFrom1To2(SQLiteDatabase db) {
		String sql = "select name from sqlite_master where type='table' order by name";
		Cursor cursor = db.rawQuery(sql, null);

		String tableName = "";
		while (cursor.moveToNext()) {
			tableName = cursor.getString(0);
			// Unlike the later steps, this adds the column without first checking whether it
			// already exists.
			if (tableName.startsWith("P")) {
				db.execSQL("ALTER TABLE " + tableName
						+ " ADD COLUMN blob_url varchar(1024) "
						+" not null default ");
			}
		}
		if (cursor != null) {
			cursor.close();
		}
	}

	public void reflectUpgradeFrom2To3(SQLiteDatabase db) {
		String sql = "select name from sqlite_master where type='table' order by name";
		Cursor cursor = db.rawQuery(sql, null);

		String tableName = "";
		while (cursor.moveToNext()) {
			tableName = cursor.getString(0);

			if (tableName.startsWith("P")) {
				// Four columns are added to each table, each with a fixed default so existing rows
				// get a value under not null.
				db.execSQL("ALTER TABLE " + tableName
						+ " ADD COLUMN source interger " 
						+" not null default "+ 1);
				db.execSQL("ALTER TABLE " + tableName
						+ " ADD COLUMN local_timestamp long not null " 
						+" not null default "+ -1);
				db.execSQL("ALTER TABLE " + tableName
						+ " ADD COLUMN local_status interger " 
						+" not null default "+ -1);
				db.execSQL("ALTER TABLE " + tableName
						+ " ADD COLUMN message_uuid varchar(1024) " 
						+" not null default "+ -1);
			}
		}
		if (cursor != null) {
			cursor.close();
		}
	}

	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		resetDatabase(db);
	}
	
	public void resetDatabase(SQLiteDatabase db){
		// Only tables starting with "P" are dropped; the users table created in onCreate is kept.
		String sql = "select name from sqlite_master where type='table' order by name";
		Cursor cursor = db.rawQuery(sql, null);
		
		String tableName = "";
		while (cursor.moveToNext()) {
			tableName = cursor.getString(0);
			if (tableName.startsWith("P")) {
				db.execSQL("DROP TABLE IF EXISTS " + tableName);
			}
		}
		//初始化聊天群列表的更新状态
		for(String userCodeAndType : ChatDataManager.getInstance().getUsers().keySet()){
			// Every key in ChatDataManager's user map gets its state preference set to 100 and its
			// timestamp preference set to 0, in step with the dropped tables.
			PrefsManager.getInstance().putInt(PrefKeys.stateKey(userCodeAndType), 100);
			PrefsManager.getInstance().putLong(PrefKeys.timestampKey(userCodeAndType), 0L);
		}
		
		if (cursor != null) {
			cursor.close();
		}
	}
}
