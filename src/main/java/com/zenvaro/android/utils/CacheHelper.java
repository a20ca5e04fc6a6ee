/*
 * Caches string data by key in the SQLite table "cache", stamping each row with its insert time in
 * seconds and a fixed one-day lifetime. The constructor opens one writable database that every
 * method reuses; get returns rows without comparing time and expire, so expiry checks fall to the
 * caller.
 */
package com.zenvaro.android.utils;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zenvaro.android.base.BaseApplication;

public class CacheHelper {
	private DBHelper dbHelper = null;
	private SQLiteDatabase db = null;
	/**
	 * Lifetime in seconds: 60 * 60 * 24 = 86400, one day.
	 */
	private static final int EXPIRE = 60 * 60 * 24;// 默认缓存过期时间为一天

	private DBHelper getDbInstance(){
		if (dbHelper==null)dbHelper = new DBHelper(BaseApplication.getContext());
		return dbHelper;
	}
	public CacheHelper() {
		db = getDbInstance().getWritableDatabase();
	}

	/**
	 * 添加缓存
	 * 
	 * @param key
	 *            url
	 * @param data
	 *            缓存的数据
	 */
	public void add(String key, String data) {
		ContentValues values = new ContentValues();
		values.put("key", key);
		values.put("data", data);
		// Stored in seconds so that time + expire can be compared with System.currentTimeMillis()
		// / 1000.
		values.put("time", System.currentTimeMillis() / 1000);
		values.put("expire", EXPIRE);
		db.insert("cache", null, values);
	}

	/**
	 * 查找缓存
	 * 
	 * @param url
	 */
	public CacheData get(String url) {
		CacheData cacheData = new CacheData();
		Cursor cursor = db.query("cache", new String[] { "data", "time",
				"expire" }, "key = ?", new String[] { url }, null, null, null);
		// Each matching row overwrites the fields, so with several rows for a key the last one
		// read wins; with none, data stays null and time and expire stay 0.
		if (cursor.moveToFirst())
			do {
				cacheData.data = cursor.getString(cursor
						.getColumnIndex("data"));
				cacheData.time = cursor.getInt(cursor.getColumnIndex("time"));
				cacheData.expire = cursor.getInt(cursor
						.getColumnIndex("expire"));
			} while (cursor.moveToNext());
		cursor.close();
		return cacheData;
	}

	/**
	 * 清除相应url的缓存
	 * 
	 * @param url
	 */
	public void clear(String url) {
		db.delete("cache", "key = ?", new String[] { url });
	}

	/**
	 * 更新url的key
	 * 
	 * @param key
	 */
	public void update(String key) {
		ContentValues cv = new ContentValues();
		cv.put("key", key);
		db.update("cache", cv, "key = ?", new String[] { key });
	}

	public static class CacheData {
		public String data;
		public int time;
		public int expire;
	}

}
