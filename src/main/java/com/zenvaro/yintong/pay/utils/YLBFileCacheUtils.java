/*
 * A lazily created singleton that stores bitmaps as PNG files in the app's cache directory under
 * image_cache. Each file is named after the URL's hashCode, and get decodes it back.
 */
package com.zenvaro.yintong.pay.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.telverix.init.Init;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 网络图片的文件缓存(应用缓存目录下的image_cache)，按url的hash命名
 */
public class YLBFileCacheUtils {

    private static YLBFileCacheUtils instance;

    private final File cacheDir;

    private YLBFileCacheUtils() {
        cacheDir = new File(Init.getApplication().getCacheDir(), "image_cache");
        // The directory is created once, when the instance is first built.
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
    }

    /**
     * Synchronized, so concurrent first calls create only one instance.
     */
    public static synchronized YLBFileCacheUtils getInstance() {
        if (instance == null) {
            instance = new YLBFileCacheUtils();
        }
        return instance;
    }

    private File getFile(String url) {
        // The name is the decimal hashCode and may be negative, for example "-1234".
        return new File(cacheDir, String.valueOf(url.hashCode()));
    }

    public void addToFileCache(String url, Bitmap bitmap) {
        if (url == null || bitmap == null) {
            return;
        }
        try (OutputStream out = new FileOutputStream(getFile(url))) {
            // PNG is lossless, so the quality value 100 has no effect. An existing file for the
            // same URL is overwritten.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * @return 缓存的图片，没有时为null
     */
    public Bitmap getBMFromFileCache(String url) {
        if (url == null) {
            return null;
        }
        File file = getFile(url);
        if (!file.exists()) {
            return null;
        }
        // decodeFile gives null when the file cannot be decoded.
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }
}
