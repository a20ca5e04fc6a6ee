/*
 * A key-value store on one SQLite table whose key column is the primary key, so writing a key
 * replaces its earlier value. Typed getters and setters convert to and from strings, objects go
 * through Gson as json, and every database access is synchronized on the manager, with the helper
 * opening the database on first access.
 */
package com.zenvaro.android.basetoolkit.datautils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;

/**
 * 键值与对象缓存，保存在本机数据库中。值都按字符串存放，对象存为json；
 * 对象的键为类名(getSimpleName)，与getObject(Class)对应。
 * 没有存过的键：getString得""，getInteger得0，getBoolean得false，getObject得null。
 */
public class DataCacheManager {

    private static final String DB_NAME = "data_cache.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE = "data_cache";
    private static final String COLUMN_KEY = "cache_key";
    private static final String COLUMN_VALUE = "cache_value";

    private final CacheOpenHelper helper;
    private final Gson gson = new Gson();

    public DataCacheManager(Context context) {
        // The application context is kept so the manager does not hold on to an Activity.
        helper = new CacheOpenHelper(context.getApplicationContext());
    }

    public void insertString(String key, String value) {
        insertValue(key, value);
    }

    public String getString(String key) {
        String value = getValue(key);
        return value == null ? "" : value;
    }

    public void insertInteger(String key, int value) {
        insertValue(key, String.valueOf(value));
    }

    public int getInteger(String key) {
        String value = getValue(key);
        if (value == null) {
            return 0;
        }
        try {
            // Stored text that is not an integer, e.g. a value written with insertString, also
            // reads as 0.
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void insertBoolean(String key, boolean value) {
        insertValue(key, String.valueOf(value));
    }

    public boolean getBoolean(String key) {
        // parseBoolean treats null and anything other than "true" (ignoring case) as false.
        return Boolean.parseBoolean(getValue(key));
    }

    /**
     * 对象转为json保存；null时删除该键
     */
    public void insertObject(String key, Object object) {
        if (object == null) {
            deleteValue(key);
        } else {
            insertValue(key, gson.toJson(object));
        }
    }

    /**
     * 取以clazz.getSimpleName()为键保存的对象，没有或无法解析时为null
     */
    public <T> T getObject(Class<T> clazz) {
        // insertObject must have been called with clazz.getSimpleName() as its key for this lookup
        // to find the entry.
        String json = getValue(clazz.getSimpleName());
        if (json == null) {
            return null;
        }
        try {
            return gson.fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public synchronized void deleteValue(String key) {
        helper.getWritableDatabase().delete(TABLE, COLUMN_KEY + "=?", new String[]{key});
    }

    /**
     * 关闭数据库，之后再读写时自动重新打开
     */
    public synchronized void closeDB() {
        helper.close();
    }

    private synchronized void insertValue(String key, String value) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_KEY, key);
        values.put(COLUMN_VALUE, value);
        // CONFLICT_REPLACE turns a second write to the same key into an overwrite instead of a
        // constraint error.
        helper.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    private synchronized String getValue(String key) {
        Cursor cursor = helper.getReadableDatabase().query(TABLE, new String[]{COLUMN_VALUE},
                COLUMN_KEY + "=?", new String[]{key}, null, null, null);
        try {
            // Keys are unique, so at most one row matches; no row gives null, which the public
            // getters turn into their defaults.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    private static class CacheOpenHelper extends SQLiteOpenHelper {

        CacheOpenHelper(Context context) {
            // With version 1 and an empty onUpgrade, the schema is only ever created by onCreate.
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (" + COLUMN_KEY + " TEXT PRIMARY KEY, "
                    + COLUMN_VALUE + " TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
