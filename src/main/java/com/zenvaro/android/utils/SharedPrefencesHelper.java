/*
 * Stores and reads strings in one private preferences file named shared_data.
 */
package com.zenvaro.android.utils;

import android.content.Context;

/**
 * 简单的字符串存取(SharedPreferences)
 */
public class SharedPrefencesHelper {

    private static final String NAME = "shared_data";

    public static void save(Context context, String key, String value) {
        // commit writes synchronously on the calling thread, and its success result is ignored.
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    /**
     * @return 没有时为 ""
     */
    public static String read(Context context, String key) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, "");
    }
}
