/*
 * Thin wrappers around android.util.Log, plus a json printer that pretty-prints objects and arrays
 * with two-space indentation and logs each line separately.
 */
package com.zenvaro.android.basetoolkit.logutils;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日志输出
 */
public class LogUtil {

    public static void i(String tag, String msg) {
        // Concatenating with "" turns a null message into "null" instead of passing null to Log.
        Log.i(tag, "" + msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, "" + msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, "" + msg);
    }

    /**
     * 格式化输出json，每行一条日志(单条日志过长时会被截断)；不是json时原样输出
     */
    public static void json(String tag, String json) {
        if (TextUtils.isEmpty(json)) {
            Log.i(tag, "empty json");
            return;
        }
        String message;
        try {
            String trimmed = json.trim();
            // The first non-blank character picks the parser; text starting with anything else, or
            // failing to parse, is logged as given.
            if (trimmed.startsWith("{")) {
                message = new JSONObject(trimmed).toString(2);
            } else if (trimmed.startsWith("[")) {
                message = new JSONArray(trimmed).toString(2);
            } else {
                message = json;
            }
        } catch (JSONException e) {
            message = json;
        }
        for (String line : message.split("\n")) {
            Log.i(tag, line);
        }
    }
}
