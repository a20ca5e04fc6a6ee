/*
 * Persists objects as JSON files in files/object_cache, one per URL-encoded key, using a shared
 * Gson. Reads parse a file back into a caller-supplied class, and writing null deletes the entry.
 */
package com.zenvaro.yintong.pay.utils;

import android.content.Context;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.URLEncoder;

/**
 * 按key把对象以json存成文件(应用files目录下的object_cache)，读取时按给定的类解析
 */
public class YLBObjectCacheToFile {

    private static final Gson gson = new Gson();

    private static File getFile(Context context, String key) {
        File dir = new File(context.getFilesDir(), "object_cache");
        // The directory is created on first use by any method.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        try {
            // Encoding makes keys safe as file names: "user/info" becomes "user%2Finfo".
            return new File(dir, URLEncoder.encode(key, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // Fallback name from the key's hashCode; it is reached only if UTF-8 is reported as
            // unsupported.
            return new File(dir, String.valueOf(key.hashCode()));
        }
    }

    /**
     * 缓存对象，value为null时删除该key
     */
    public static void doCache(String key, Object value, Context context) {
        if (value == null) {
            clearObjectByKey(context, key);
            return;
        }
        File file = getFile(context, key);
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
            // IO errors are only printed, so callers cannot tell that the write failed.
            gson.toJson(value, writer);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * @return 缓存的对象，没有缓存、clazz为null或解析失败时为null
     */
    public static Object getCache(String key, Class<?> clazz, Context context) {
        File file = getFile(context, key);
        // The file is looked up before clazz is checked, so the directory is created even when
        // null is returned.
        if (clazz == null || !file.exists()) {
            return null;
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
            // The result is typed Object; callers cast it to clazz. Any exception, including
            // malformed JSON, returns null.
            return gson.fromJson(reader, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void clearObjectByKey(Context context, String key) {
        File file = getFile(context, key);
        // A missing key is not an error.
        if (file.exists()) {
            file.delete();
        }
    }
}
