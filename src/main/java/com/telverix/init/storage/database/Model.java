/*
 * Base for per-entity data access over the shared DBManager. The constructor reads the entity's
 * SQLEntity name and version. It creates the table when no bookkeeping record exists, or calls
 * onUpdate when the stored version differs, then collects the public SQLiteProperty fields into
 * fields and a parallel columns array. insert and query convert between entities and rows by first
 * asking the entity itself through getValues and setValues, and falling back to the reflective
 * getRows and translateToObject.
 */
package com.telverix.init.storage.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telverix.init.storage.database.table.Base;
import com.telverix.init.storage.database.table.TableRecord;

import java.lang.reflect.Field;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

public abstract class Model<T extends Base> {
    /**
     * Annotated public fields in getFields order; columns holds their names at the same positions,
     * and both drive the reflective mapping.
     */
    private List<Field> fields = new ArrayList<>();
    /**
     * Field initializers run before the constructor body, so this is already set when init uses
     * it.
     */
    private DBManager dbManager = DBManager.getInstance();
    protected String tableName;
    private String[] columns;
    protected int version;
    private Class<T> clazz;

    /**
     * init runs before clazz is assigned and may call onUpdate, so an overriding onUpdate executes
     * before the subclass's own constructor body and field initializers.
     */
    public Model(Class<T> clazz) {
        init(clazz);
        this.clazz = clazz;

    }

    private void init(Class<? extends Base> clazz) {
        if (clazz == null) throw new RuntimeException("class is null");
        SQLEntity entity = clazz.getAnnotation(SQLEntity.class);
        if (entity == null) throw new RuntimeException("class is not a db entity");
        this.tableName = entity.name();
        this.version = entity.version();
        // A null record means no bookkeeping row exists for this name, so the table and its record
        // are created with the current version.
        TableRecord record = dbManager.getTableRecord(tableName);
        if (record == null) {
            dbManager.createTableOnNotExist(clazz, tableName, version);
        } else if (record.version != this.version) {
            onUpdate(record.version, this.version);
        }
        Field[] fields = clazz.getFields();
        for (Field field : fields) {
            SQLiteProperty property = field.getAnnotation(SQLiteProperty.class);
            if (property != null) {
                this.fields.add(field);
            }
        }
        columns = new String[this.fields.size()];
        for (int i = 0; i < this.fields.size(); i++) {
            columns[i] = this.fields.get(i).getName();
        }
    }

    /**
     * Empty by default; subclasses can alter the table here, for instance through execSQL, and
     * receive the stored version first and the declared version second.
     */
    protected void onUpdate(int oldVersion, int newVersion) {
        //hook for sub-classes to update the table
    }

    /**
     * exec sql
     *
     * @param sql
     */
    protected void execSQL(String sql) {
        // Runs a single statement in its own transaction on the writable database.
        SQLiteDatabase db = dbManager.getWritableDatabase();
        assert db != null;
        db.beginTransaction();
        db.execSQL(sql);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Uses the entity's own getValues when it returns non-null, else the reflective getRows.
     * Returns the row id from SQLiteDatabase.insert, which is -1 on failure, and closes the
     * database afterwards.
     */
    protected final long insert(T entity) {
        SQLiteDatabase db = dbManager.getWritableDatabase();
        assert db != null;
        try {
            db.beginTransaction();
            ContentValues rows = entity.getValues();
            if (rows == null) {
                rows = getRows(entity);
            }
            long id = db.insert(tableName, null, rows);
            db.setTransactionSuccessful();
            return id;
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Arguments pass straight to SQLiteDatabase.query, selecting only the annotated columns. Each
     * row becomes a new T built by its public no-arg constructor; a row whose instance cannot be
     * created is logged and left out, so the list can be shorter than the row count.
     */
    protected final List<T> query(String selection, String[] selectionArgs,
                          String groupBy, String having,
                          String orderBy, String limit
    ) {
        SQLiteDatabase db = dbManager.getReadableDatabase();
        assert db != null;
        List<T> results = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = db.query(tableName, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                try {
                    T entity = clazz.newInstance();
                    // A false return from setValues means the entity did not fill itself, so its
                    // fields are set by reflection.
                    if(!entity.setValues(cursor)) {
                        translateToObject(entity, cursor);
                    }
                    results.add(entity);
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                cursor.moveToNext();
            }
            return results;
        } finally {
            if (cursor != null) cursor.close();
            db.close();
        }

    }

    /**
     * Fields flagged auto are left out so SQLite assigns their values. Booleans are stored as 1 or
     * 0, Dates as epoch milliseconds, enums as their ordinal, and URL and URI as strings; fields
     * of any other type are not written.
     */
    protected final ContentValues getRows(T entity) {
        ContentValues values = new ContentValues();
        for (Field field : fields) {
            SQLiteProperty property = field.getAnnotation(SQLiteProperty.class);
            if (!property.auto()) {
                try {
                    Class<?> type = field.getType();
                    field.setAccessible(true);
                    if (String.class == type || URL.class == type || URI.class == type) {
                        values.put(field.getName(), field.get(entity) == null ? null : field.get(entity).toString());
                    } else if (double.class == type || Double.class == type)
                        values.put(field.getName(), (Double) field.get(entity));
                    else if (float.class == type || Float.class == type) {
                        values.put(field.getName(), (Float) field.get(entity));
                    } else if (int.class == type || Integer.class == type) {
                        values.put(field.getName(), (Integer) field.get(entity));
                    } else if (long.class == type || Long.class == type) {
                        values.put(field.getName(), (Long) field.get(entity));
                    } else if(short.class==type || Short.class==type){
                        values.put(field.getName(), (Short) field.get(entity));
                    } else if(byte.class==type || Byte.class==type){
                        values.put(field.getName(), (Byte) field.get(entity));
                    } else if (boolean.class == type || Boolean.class == type) {
                        values.put(field.getName(), field.get(entity) == null ? null : ((Boolean) field.get(entity) ? 1 : 0));
                    } else if (Date.class == type) {
                        values.put(field.getName(), ((Date) field.get(entity)).getTime());
                    } else if (byte[].class == type) {
                        values.put(field.getName(), (byte[]) field.get(entity));
                    } else if (type.isEnum()) {
                        values.put(field.getName(), field.get(entity) == null ? null : ((Enum) field.get(entity)).ordinal());
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        return values;
    }

    /**
     * Finds each field's column by name and converts the stored value back by field type,
     * mirroring getRows: a boolean is true only when the stored int is exactly 1, and a Date is
     * rebuilt from milliseconds.
     */
    protected final void translateToObject(T entity, Cursor cursor) {
        assert entity != null;
        try {
            for (Field field : fields) {
                int index = cursor.getColumnIndex(field.getName());
                Class<?> type = field.getType();
                if (String.class == type) {
                    String value = cursor.getString(index);
                    field.set(entity, value);
                } else if (URL.class == type) {
                    try {
                        URL value = new URL(cursor.getString(index));
                        field.set(entity, value);
                    }catch (MalformedURLException e){
                        // An unparsable stored URL becomes null instead of failing the row.
                        field.set(entity,null);
                    }
                } else if (URI.class == type) {
                    URI value = URI.create(cursor.getString(index));
                    field.set(entity, value);
                } else if (double.class == type || Double.class == type) {
                    double value = cursor.getDouble(index);
                    field.set(entity, value);
                } else if (float.class == type || Float.class == type) {
                    float value = cursor.getFloat(index);
                    field.set(entity, value);
                } else if (int.class == type || Integer.class == type) {
                    int value = cursor.getInt(index);
                    field.set(entity, value);
                } else if (long.class == type || Long.class == type) {
                    long value = cursor.getLong(index);
                    field.set(entity, value);
                } else if(short.class==type || Short.class==type){
                    short value = cursor.getShort(index);
                    field.set(entity, value);
                }else if (boolean.class == type || Boolean.class == type) {
                    field.set(entity, cursor.getInt(index) == 1);
                } else if (Date.class == type) {
                    Date value = new Date(cursor.getLong(index));
                    field.set(entity, value);
                } else if(byte.class == type || Byte.class == type){
                    // The value is read as a short and then narrowed to byte, so only its low
                    // eight bits survive.
                    float value = cursor.getShort(index);
                    field.set(entity, (byte)value);
                }else if (byte[].class == type) {
                    byte[] value = cursor.getBlob(index);
                    field.set(entity, value);
                } else if (type.isEnum()) {
                    // The stored ordinal indexes the enum's constants, so reordering the constants
                    // changes what existing rows mean; for an enum {LOW, HIGH}, a stored 1 reads
                    // as HIGH.
                    int ordinal = cursor.getInt(index);
                    field.set(entity, type.getEnumConstants()[ordinal]);
                }
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }

    public String getName() {
        return tableName;
    }

    public int getVersion() {
        return version;
    }
}
