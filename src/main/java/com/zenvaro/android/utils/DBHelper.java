/*
 * SQLite helper for the response cache database, with a single table created the first time it is
 * opened.
 */
package com.zenvaro.android.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 接口数据缓存库，表 cache(key, data, time, expire)，由 CacheHelper 使用
 */
public class DBHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "cache.db";
    private static final int VERSION = 1;

    public DBHelper(Context context) {
        super(context, DB_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS cache (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "key TEXT, data TEXT, time INTEGER, expire INTEGER)");
    }

    /**
     * Runs when VERSION rises above the installed version; the cache table is dropped and
     * recreated, so every cached row is lost.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS cache");
        onCreate(db);
    }
}
