/*
 * Persists typed settings in an app-private SharedPreferences file, addressing each one by an enum
 * constant that also declares its own default value and value class. A getter first checks an
 * in-memory table for the constant's enum class, indexed by ordinal. On a miss it validates the
 * constant's default, reads the stored value or falls back to the default, and caches the result.
 * Setters update the same cache and then commit the value to the file. The preferences handle and
 * the cache are static, so all instances share them, and a constructor must run before any getter
 * or setter touches preferences.
 */
package com.telverix.init.storage.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseArray;

import com.telverix.init.Init;

import java.util.LinkedHashMap;
import java.util.Map;

public class KeyValueStorage
{
    /**
     * Shared by every instance and set only by the first constructor call, so the file chosen then
     * is used from then on regardless of later contexts.
     */
    private static SharedPreferences preferences;
    /**
     * One table per enum class, each mapping a constant's ordinal to its last read or written
     * value; ordinals are only unique within one enum, which is why tables are split by class.
     */
    private static Map<Class, SparseArray<Object>> tableMap = new LinkedHashMap<>();

    /**
     * Implemented by the enum whose constants are passed in, so each constant supplies a fallback
     * value and the exact class its stored value must have.
     */
    public interface DefaultValueInterface
    {
        public Object getDefaultValue();

        public Class getValueClass();
    }

    /**
     * Opens the file named by the "key_value_storage" config entry in private mode, only when no
     * earlier instance has done so.
     */
    public KeyValueStorage(Context context)
    {
        assert context != null;
        if (preferences == null)
        {
            String sharePreferencePath = Init.getConfig("key_value_storage");
            preferences = context.getSharedPreferences(sharePreferencePath, Context.MODE_PRIVATE);
        }
    }


    /**
     * Creates and registers an empty table on first use, so values put into the returned table are
     * visible to later lookups for the same enum class.
     */
    private SparseArray<Object> loadCache(Class enumClass)
    {
        SparseArray<Object> cacheTable = tableMap.get(enumClass);
        if (cacheTable == null)
        {
            cacheTable = new SparseArray<>();
            tableMap.put(enumClass, cacheTable);
        }
        return cacheTable;
    }

    /**
     * Builds the preferences key from the enum's simple class name followed by the constant name,
     * so constant VOLUME of enum Settings is stored under "SettingsVOLUME".
     */
    private <T extends Enum<T>> String getStorageKey(T t)
    {
        return t.getDeclaringClass().getSimpleName() + t.name();
    }

    /**
     * Returns the constant's default, possibly null, after checking it against the requested type.
     * The value's class must equal the declared class exactly: declared Long.class with default 5L
     * passes for getLong, while default 5 (an Integer) throws. A null default skips both class
     * comparisons, but a null declared class always throws. The cast throws ClassCastException if
     * t does not implement the interface.
     */
    private Object getDefaultValue(final Object t, Class type)
    {
        DefaultValueInterface valeGetter = (DefaultValueInterface) t;
        Object defaultValue = valeGetter.getDefaultValue();
        Class defaultClass = valeGetter.getValueClass();
        if (defaultClass == null)
        {
            throw new IllegalArgumentException("the keyValueStorage default class can not be null");
        }
        if (defaultValue != null && defaultClass != defaultValue.getClass())
        {
            throw new IllegalArgumentException("the default value is not the default type's instance");
        }
        if (defaultValue != null && defaultClass != type)
        {
            throw new IllegalArgumentException("the default type is not the " + type.getSimpleName() + " type");
        }
        return defaultValue;
    }


    /**
     * Resolves the value once, then serves it from the cache, so later calls skip both validation
     * and the preferences lookup.
     */
    public <T extends Enum<T>> Long getLong(T t)
    {
        if (!(t instanceof DefaultValueInterface))
        {
            throw new IllegalArgumentException("the parameters must be a enum implements the defaultValueInterface");
        }

        Long value;
        SparseArray<Object> cacheTable = loadCache(t.getDeclaringClass());
        Object cachedValue = cacheTable.get(t.ordinal());
        if (cachedValue == null)
        {
            // Fallback used when the constant declares a null default.
            Long defaultLong = 0L;
            Object defaultValue = getDefaultValue(t, Long.class);
            if (defaultValue != null)
            {
                defaultLong = (Long) defaultValue;
            }
            String storageKey = getStorageKey(t);
            // The stored value is read only when the key exists; otherwise the validated default
            // is used.
            if (preferences.contains(storageKey))
            {
                value = preferences.getLong(storageKey, defaultLong);
            }
            else
            {
                value = defaultLong;
            }
            // Caches the result whether it came from the file or from the default.
            cacheTable.put(t.ordinal(), value);
        }
        else
        {
            value = (Long) cachedValue;
        }

        return value;
    }

    /**
     * Synchronized, so concurrent synchronized setters cannot interleave their cache and editor
     * steps. The cache is updated before the commit, so getters can return the new value before it
     * is on disk.
     */
    public synchronized <T extends Enum<T>> void setLong(T t, long value)
    {

        if (!(t instanceof DefaultValueInterface))
        {
            throw new IllegalArgumentException("the parameters must be a enum implements the defaultValueInterface");
        }
        // Default-type validation runs only when Init reports a non-released build; released
        // builds store without checking the declared type.
        if (!Init.isReleased())
        {
            getDefaultValue(t, Long.class);
        }

        SparseArray<Object> cacheTable = loadCache(t.getDeclaringClass());
        cacheTable.put(t.ordinal(), value);

        SharedPreferences.Editor editor = preferences.edit();
        String storageKey = getStorageKey(t);
        editor.putLong(storageKey, value);
        // commit writes synchronously on the calling thread before returning.
        editor.commit();
    }

    /**
     * Follows the same cache-then-preferences flow as getLong, with 0 as the fallback when the
     * default is null.
     */
    public <T extends Enum<T>> int getInt(T t)
    {
        if (!(t instanceof DefaultValueInterface))
        {
            throw new IllegalArgumentException("the parameters must be a enum implements the defaultValueInterface");
        }

        Integer value;
        SparseArray<Object> cacheTable = loadCache(t.getDeclaringClass());
        Object cachedValue = cacheTable.get(t.ordinal());
        if (cachedValue == null)
        {
            Integer defaultInt = 0;
            Object defaultValue = getDefaultValue(t, Integer.class);
            if (defaultValue != null)
            {
                defaultInt = (Integer) defaultValue;
            }
            String storageKey = getStorageKey(t);
            if (preferences.contains(storageKey))
            {
                value = preferences.getInt(storageKey, defaultInt);
            }
            else
            {
                value = defaultInt;
            }
            cacheTable.put(t.ordinal(), value);
        }
        else
        {
            value = (Integer) cachedValue;
        }

        return value;
    }

    /**
     * Follows the same validate, cache and commit sequence as setLong.
     */
    public synchronized <T extends Enum<T>> void setInt(T t, int value)
    {
        if (!(t instanceof DefaultValueInterface))
        {
            throw new IllegalArgumentException("the parameters must be a enum implements the defaultValueInterface");
        }

        if (!Init.isReleased())
        {
            getDefaultValue(t, Integer.class);
        }

        SparseArray<Object> cacheTable = loadCache(t.getDeclaringClass());
        cacheTable.put(t.ordinal(), value);

        SharedPreferences.Editor editor = preferences.edit();
        String storageKey = getStorageKey(t);
        editor.putInt(storageKey, value);
        editor.commit();
    }

    /**
     * Uses null as the fallback. A cached null counts as a miss, so a key with no stored value and
     * a null default is re-resolved on every call.
     */
    public <T extends Enum<T>> String getString(T t)
    {
        if (!(t instanceof DefaultValueInterface))
        {
            throw new IllegalArgumentException("the parameters must be a enum implements the defaultValueInterface");
        }

        String value;
        Class enumClass = t.getDeclaringClass();
        SparseArray<Object> cacheTable = loadCache(enumClass);
        Object cachedValue = cacheTable.get(t.ordinal());
        if (cachedValue == null)
        {
            String defaultString = null;
            Object defaultValue = getDefaultValue(t, String.class);
            if (defaultValue != null)
            {
                defaultString = (String) defaultValue;
            }
            String storageKey = getStorageKey(t);
            if (preferences.contains(storageKey))
            {
                value = preferences.getString(storageKey, defaultString);
            }
            else
            {
                value = defaultString;
            }
            cacheTable.put(t.ordinal(), value);
        }
        else
        {
            value = (String) cachedValue;
        }

        return value;
    }

    /**
     * Follows the same validate, cache and commit sequence as setLong.
     */
    public synchronized <T extends Enum<T>> void setString(T t, String value)
    {
        if (!(t instanceof DefaultValueInterface))
        {
            throw new IllegalArgumentException("the parameters must be a enum implements the defaultValueInterface");
        }

        if (!Init.isReleased())
        {
            getDefaultValue(t, String.class);
        }

        SparseArray<Object> cacheTable = loadCache(t.getDeclaringClass());
        cacheTable.put(t.ordinal(), value);

        SharedPreferences.Editor editor = preferences.edit();
        String storageKey = getStorageKey(t);
        editor.putString(storageKey, value);
        editor.commit();
    }

    /**
     * Has no upfront interface check, so an enum that does not implement the interface fails at
     * the cast in getDefaultValue. The result can be null when the key is missing and the default
     * is null, and like getString, that null is re-resolved on each call.
     */
    public <T extends Enum<T>> Boolean getBoolean(T t)
    {
        Boolean value;
        SparseArray<Object> cacheTable = loadCache(t.getDeclaringClass());
        Object cachedValue = cacheTable.get(t.ordinal());
        if (cachedValue == null)
        {
            Boolean defaultBoolean = null;
            Object defaultValue = getDefaultValue(t, Boolean.class);
            if (defaultValue != null)
            {
                defaultBoolean = (Boolean) defaultValue;
            }
            String storageKey = getStorageKey(t);
            if (preferences.contains(storageKey))
            {
                // the key exists, so the fallback is never used; avoid unboxing a null default
                value = preferences.getBoolean(storageKey, defaultBoolean != null ? defaultBoolean : false);
            }
            else
            {
                value = defaultBoolean;
            }
            cacheTable.put(t.ordinal(), value);
        }
        else
        {
            value = (Boolean) cachedValue;
        }

        return value;
    }

    /**
     * Runs the same validate, cache and commit sequence as setLong, without the synchronized
     * modifier.
     */
    public <T extends Enum<T>> void setBoolean(T t, Boolean value)
    {
        if (!(t instanceof DefaultValueInterface))
        {
            throw new IllegalArgumentException("the parameters must be a enum implements the defaultValueInterface");
        }

        if (!Init.isReleased())
        {
            getDefaultValue(t, Boolean.class);
        }

        SparseArray<Object> cacheTable = loadCache(t.getDeclaringClass());
        cacheTable.put(t.ordinal(), value);

        SharedPreferences.Editor editor = preferences.edit();
        String storageKey = getStorageKey(t);
        editor.putBoolean(storageKey, value);
        editor.commit();
    }

    /**
     * Follows the same cache-then-preferences flow as getLong, with 0.0f as the fallback when the
     * default is null.
     */
    public <T extends Enum<T>> float getFloat(T t)
    {
        if (!(t instanceof DefaultValueInterface))
        {
            throw new IllegalArgumentException("the parameters must be a enum implements the defaultValueInterface");
        }

        Float value;
        SparseArray<Object> cacheTable = loadCache(t.getDeclaringClass());
        Object cachedValue = cacheTable.get(t.ordinal());
        if (cachedValue == null)
        {
            Float defaultFloat = 0.0f;
            Object defaultValue = getDefaultValue(t, Float.class);
            if (defaultValue != null)
            {
                defaultFloat = (Float) defaultValue;
            }
            String storageKey = getStorageKey(t);
            if (preferences.contains(storageKey))
            {
                value = preferences.getFloat(storageKey, defaultFloat);
            }
            else
            {
                value = defaultFloat;
            }
            cacheTable.put(t.ordinal(), value);
        }
        else
        {
            value = (Float) cachedValue;
        }

        return value;
    }

    /**
     * Runs the same validate, cache and commit sequence as setLong, without the synchronized
     * modifier.
     */
    public <T extends Enum<T>> void setFloat(T t, Float value)
    {
        if (!(t instanceof DefaultValueInterface))
        {
            throw new IllegalArgumentException("the parameters must be a enum implements the defaultValueInterface");
        }

        if (!Init.isReleased())
        {
            getDefaultValue(t, Float.class);
        }

        SparseArray<Object> cacheTable = loadCache(t.getDeclaringClass());
        cacheTable.put(t.ordinal(), value);

        SharedPreferences.Editor editor = preferences.edit();
        String storageKey = getStorageKey(t);
        editor.putFloat(storageKey, value);
        editor.commit();
    }
}
