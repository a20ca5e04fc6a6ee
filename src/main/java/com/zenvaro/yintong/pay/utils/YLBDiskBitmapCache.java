/*
 * Adapts a DiskLruCache under rootDir/bitmap_cache to Volley's ImageLoader.ImageCache, keyed by
 * the URL string.
 */
package com.zenvaro.yintong.pay.utils;

import android.graphics.Bitmap;

import com.android.volley.toolbox.ImageLoader;
import com.zenvaro.android.cache.DiskLruCache;

import java.io.File;

/**
 * ImageLoader的硬盘缓存: rootDir/bitmap_cache 下的 DiskLruCache，总大小超过maxSize时删除最久未用的文件
 */
public class YLBDiskBitmapCache implements ImageLoader.ImageCache {

    private final DiskLruCache cache;

    public YLBDiskBitmapCache(File rootDir, int maxSize) {
        // openCache may give null. Every method then treats the cache as empty, so the loader sees
        // each lookup as a miss.
        cache = DiskLruCache.openCache(null, new File(rootDir, "bitmap_cache"), maxSize);
    }

    @Override
    public Bitmap getBitmap(String url) {
        return cache == null ? null : cache.get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        if (cache != null) {
            cache.put(url, bitmap);
        }
    }
}
