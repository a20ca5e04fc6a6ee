/*
 * Keeps one SQLite helper for the app, with its name and version read from Init config, and builds
 * table schemas from annotated entity classes by reflection. onCreate makes only the TableRecord
 * bookkeeping table. Every other table is created on demand by createTableOnNotExist, which also
 * inserts a TableRecord row holding the table's name and version. getTableRecord reads those rows
 * back and caches the ones it finds, so Model constructors can choose between creating a table and
 * calling their upgrade hook.
 */
package com.telverix.init.storage.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.telverix.init.Init;
import com.telverix.init.storage.database.table.Base;
import com.telverix.init.storage.database.table.TableRecord;

import java.lang.reflect.Field;
import java.net.URI;
import java.net.URL;
import java.sql.Date;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DBManager extends SQLiteOpenHelper {
    private static DBManager instance;
    /**
     * Cache of TableRecord rows keyed by table name; only getTableRecord fills it, and only when a
     * row is found, so a table just created is not in it until it is looked up again.
     */
    private Map<String, TableRecord> tables = new LinkedHashMap<>();

    private DBManager(Context context, String name,
                     SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * Builds the helper on the first call from the db_name and db_version config entries; parseInt
     * throws if db_version is not a number. Later calls return the same object.
     */
    public static DBManager getInstance() {
        if (instance == null) {
            Context context = Init.getApplication();
            String dbName = Init.getConfig("db_name");
            Integer version = Integer.parseInt(Init.getConfig("db_version"));
            instance = new DBManager(context, dbName, null, version);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The SQL may hold a CREATE TABLE followed by CREATE INDEX statements, so it is split on
        // semicolons and run in one transaction.
        String tableCreateSQL = getCreateSQL(TableRecord.class);
        db.beginTransaction();
        for (String sql : tableCreateSQL.split(";")) db.execSQL(sql);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }


    /**
     * Builds one CREATE TABLE plus one CREATE INDEX per distinct index name, joined by semicolons;
     * e.g. entity name user with long id (primary, auto) and String mail (index idx_mail) gives
     * CREATE TABLE IF NOT EXISTS user(id INTEGER PRIMARY KEY AUTOINCREMENT,mail TEXT);CREATE INDEX
     * IF NOT EXISTS idx_mail ON user(mail);
     */
    private String getCreateSQL(Class<? extends Base> table) {
        SQLEntity entity = table.getAnnotation(SQLEntity.class);
        if (entity == null) throw new RuntimeException("class is not a db entity");
        String tableName = entity.name();
        StringBuilder buf = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName).append('(');
        // Groups column names by index name, so fields sharing one index name end up in a single
        // multi-column index.
        Map<String, List<String>> indices = new HashMap<>();
        // getFields returns only public fields, inherited ones included, in no specified order,
        // and column order follows that order.
        Field[] fields = table.getFields();
        for (Field f : fields) {
            SQLiteProperty prop = f.getAnnotation(SQLiteProperty.class);
            if (prop != null) {
                Class<?> type = f.getType();
                String name = f.getName();
                buf.append(name).append(' ');
                //map java type to db type
                if (String.class == type || URI.class == type || URL.class == type)
                    buf.append("TEXT");
                else if (Long.class == type || long.class == type ||
                        Integer.class == type || int.class == type ||
                        byte.class == type || Byte.class == type ||
                        Date.class == type || Enum.class == type) {
                    //enum stored as ordinal, Date as long
                    buf.append("INTEGER");
                } else if (byte[].class == type) {
                    buf.append("BLOB");
                } else if (Float.class == type || float.class == type)
                    buf.append("FLOAT");
                else if (double.class == type || Double.class == type)
                    buf.append("DOUBLE");
                else if(short.class == type || Short.class == type){
                    // Any type not matched by these branches, boolean included, falls through to
                    // TEXT below.
                    buf.append("SHORT");
                }else {
                    //default
                    buf.append("TEXT");
                }
                // An empty index name means the field gets no index.
                if (!"".equals(prop.index())) {
                    String indexName = prop.index();
                    List<String> fieldsList = indices.get(indexName);
                    if (fieldsList == null) {
                        fieldsList = new ArrayList<>();
                        indices.put(indexName, fieldsList);
                    }
                    fieldsList.add(f.getName());
                }
                if (prop.primary())
                    buf.append(' ').append("PRIMARY KEY");
                if (prop.auto())
                    buf.append(' ').append("AUTOINCREMENT");
                // Every column ends with a comma; after the loop the last one is turned into the
                // closing parenthesis.
                buf.append(',');
            }
        }
        StringBuilder indexBuf = new StringBuilder();
        for (String indexName : indices.keySet()) {
            indexBuf.append("CREATE INDEX IF NOT EXISTS ").append(indexName).append(" ON ").append(tableName).append("(");
            List<String> indexFields = indices.get(indexName);
            for (String field : indexFields) {
                indexBuf.append(field).append(",");
            }
            indexBuf.setCharAt(indexBuf.length() - 1, ')');//replace last ","
            indexBuf.append(";");
        }

        // Turns the last comma, left by the final column, into the
        // closing parenthesis.
        buf.setCharAt(buf.length() - 1, ')');//replace last ","
        return buf.append(";").append(indexBuf).toString();
    }

    /**
     * Does nothing only when tableName is already cached in tables. Otherwise it runs the CREATE
     * statements, where IF NOT EXISTS keeps an existing table from raising an error, then records
     * the name and version in the bookkeeping table in a second transaction.
     */
    public void createTableOnNotExist(Class<? extends Base> table, String tableName, int version) {
        if (!tables.containsKey(tableName)) {//not exist
            String createSQL = getCreateSQL(table);
            SQLiteDatabase db = getWritableDatabase();
            assert db != null;
            db.beginTransaction();
            for (String sql : createSQL.split(";")) db.execSQL(sql);
            db.setTransactionSuccessful();
            db.endTransaction();
            //create table record
            TableRecord record = new TableRecord();
            record.name = tableName;
            record.version = version;
            ContentValues rows = record.getValues();
            db.beginTransaction();
            db.insert(getTableName(TableRecord.class), null, rows);
            db.setTransactionSuccessful();
            db.endTransaction();
        }

    }

    /**
     * Falls back to the simple class name when the class has no SQLEntity annotation, whereas
     * getCreateSQL throws in that case.
     */
    private String getTableName(Class<? extends Base> clazz) {
        SQLEntity entity = clazz.getAnnotation(SQLEntity.class);
        if (entity == null) return clazz.getSimpleName();
        return entity.name();
    }

    /**
     * Returns the cached record if present; otherwise it queries the bookkeeping table by name,
     * loads the first matching row into a fresh TableRecord and caches it. Returns null when no
     * row exists, and misses are not cached.
     */
    public TableRecord getTableRecord(String tableName) {
        TableRecord table = null;
        if (tables.containsKey(tableName)) {
            table = tables.get(tableName);
        } else {
            SQLiteDatabase db = getReadableDatabase();
            assert db != null;
            String systemTable = getTableName(TableRecord.class);
            TableRecord tableRecord = new TableRecord();
            // toFields supplies the columns to select, and setValues fills the record from the
            // cursor row.
            String[] fields = tableRecord.toFields();
            String[] whereParams = {tableName};//NOTE only one parameter
            Cursor cursor = db.query(systemTable, fields, "name=?", whereParams, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                tableRecord.setValues(cursor);
                tables.put(tableName, tableRecord);
                table = tableRecord;
            }
            if (cursor != null) cursor.close();
        }
        return table;
    }

}
