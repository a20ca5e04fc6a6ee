/*
 * Maps one row of table_record, a table name as primary key plus its version. It overrides both
 * hooks of Base, so rows are converted by hand rather than by reflection.
 */
package com.telverix.init.storage.database.table;

import android.content.ContentValues;
import android.database.Cursor;

import com.telverix.init.storage.database.SQLEntity;
import com.telverix.init.storage.database.SQLiteProperty;

/**
 * 记录已建的表及其版本，DBManager在onCreate时建这张表
 */
@SQLEntity(name = "table_record")
public class TableRecord extends Base {

    @SQLiteProperty(primary = true)
    public String name;

    @SQLiteProperty
    public int version;

    /**
     * 查询时的列名
     */
    public String[] toFields() {
        return new String[]{"name", "version"};
    }

    @Override
    public ContentValues getValues() {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("version", version);
        return values;
    }

    @Override
    public boolean setValues(Cursor cursor) {
        // getColumnIndex gives -1 for a column the query did not select, so the cursor must
        // include both columns named by toFields.
        name = cursor.getString(cursor.getColumnIndex("name"));
        version = cursor.getInt(cursor.getColumnIndex("version"));
        return true;
    }
}
