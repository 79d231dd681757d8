package com.ixraren.jixue.util;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashSet;
import java.util.Set;

/**
 * 数据表的列。
 */
public class TableColumnUtil {

	/** 每个列名是否已在表中 */
	public static boolean[] columnsExist(SQLiteDatabase db, String table, String[] columns) {
		Set<String> existing = new HashSet<String>();
		// Embedded double quotes are doubled so the table name stays one quoted identifier.
		Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + table.replace("\"", "\"\"") + "\")", null);
		while (cursor.moveToNext()) {
			existing.add(cursor.getString(cursor.getColumnIndex("name")));
		}
		cursor.close();
		boolean[] result = new boolean[columns.length];
		for (int i = 0; i < columns.length; i++) {
			result[i] = existing.contains(columns[i]);
		}
		return result;
	}
}
