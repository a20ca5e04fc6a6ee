/*
 * Lazily loads one shared set of four string settings from the init.properties asset. A built-in
 * default fills each key the file omits, and all four when the file cannot be opened or read.
 * getInstance loads the instance under a class lock before publishing it, and get then reads the
 * filled map.
 */
package com.telverix.init.config;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

/**
 * 初始化配置
 */
public class Configuration {
    /**
     * 默认键值对存储名称
     */
    private static final String default_key_value_storage = "init";
    /**
     * 默认数据库名称
     */
    private static final String default_db_name = "init";
    /**
     * 默认数据库版本
     */
    private static final String default_db_version = "2";
    /**
     * 默认发布标签
     */
    private static final String default_release_sign = "0";

    /**
     * 键值对名称
     */
    public static final String KEY_VALUE_STORAGE = "key_value_storage";
    /**
     * 数据库名称
     */
    public static final String DB_NAME = "db_name";
    /**
     * 数据库版本
     */
    public static final String DB_VERSION = "db_version";
    /**
     * 发布标签
     */
    public static final String RELEASE_SIGN = "RELEASE_SIGN";

    /**
     * 配置文件名
     */
    private static final String INIT_CONFIG = "init.properties";

    /**
     * After loading it holds the four keys, each with a non-null value, and nothing changes it
     * afterwards.
     */
    private final Map<String, String> configs = new LinkedHashMap<>();



    /**
     * Volatile so the unlocked first check never sees the reference before loadConfig has filled
     * the map.
     */
    private static volatile Configuration configuration = null;
    public static Configuration getInstance(Context context) {
        if (configuration == null) {
            synchronized (Configuration.class) {
                if (configuration == null) {
                    // Loading into a local and assigning only afterwards keeps other threads from
                    // reaching a half-filled instance; if loading throws an unchecked exception,
                    // the field stays null and the next call tries again.
                    Configuration instance = new Configuration();
                    instance.loadConfig(context);
                    configuration = instance;
                }
            }
        }
        return configuration;
    }

    private Configuration() {
    }

    /**
     * Returns false after an IOException, but getInstance ignores the result, so callers can't
     * tell defaults from file values.
     */
    private boolean loadConfig(Context context) {
        AssetManager assetManager = context.getAssets();
        InputStream inputStream = null;
        boolean success = true;
        try {
            inputStream = assetManager.open(INIT_CONFIG, AssetManager.ACCESS_STREAMING);
            Properties properties = new Properties();
            properties.load(inputStream);

            // Defaults apply per key: a file holding only db_name=app yields db_name "app" while
            // the other three keep their defaults; property keys are case-sensitive, and
            // RELEASE_SIGN is looked up in upper case.
            String temp = properties.getProperty(KEY_VALUE_STORAGE, default_key_value_storage);
            configs.put(KEY_VALUE_STORAGE, temp);
            temp = properties.getProperty(DB_NAME, default_db_name);
            configs.put(DB_NAME, temp);
            temp = properties.getProperty(DB_VERSION, default_db_version);
            configs.put(DB_VERSION, temp);
            temp = properties.getProperty(RELEASE_SIGN, default_release_sign);
            configs.put(RELEASE_SIGN, temp);
        } catch (IOException e) {
            e.printStackTrace();
            success = false;
            // Resetting to the full default set keeps all four keys present when opening or
            // parsing the file fails.
            configs.clear();
            configs.put(KEY_VALUE_STORAGE, default_key_value_storage);
            configs.put(DB_NAME, default_db_name);
            configs.put(DB_VERSION, default_db_version);
            configs.put(RELEASE_SIGN, default_release_sign);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return success;
    }

    /**
     * 获取属性值
     * @param propertyName 属性名
     * @return 属性值
     */
    public String get(String propertyName) {
        // Returns null for any name other than the four key constants; values are raw strings, so
        // the caller must parse a version number.
        return configs.get(propertyName);
    }
}
