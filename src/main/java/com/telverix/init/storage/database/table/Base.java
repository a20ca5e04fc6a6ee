/*
 * Lets an entity convert itself to and from a database row; both hooks default to the reflective
 * path in Model.
 */
package com.telverix.init.storage.database.table;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * 数据库实体的基类。实体可自行转换行数据；不转换时Model用反射按SQLiteProperty字段转换
 */
public abstract class Base {

    /**
     * @return 要写入的行，null表示由Model反射生成
     */
    public ContentValues getValues() {
        return null;
    }

    /**
     * @return true表示已从cursor读入本对象，false表示由Model反射读入
     */
    public boolean setValues(Cursor cursor) {
        return false;
    }
}
