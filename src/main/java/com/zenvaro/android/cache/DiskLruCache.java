/*
 * Disk cache of bitmaps with least-recently-used eviction. An access-ordered map mirrors the cache
 * files and their sizes, and cacheByteSize holds their sum. put writes a JPEG and then trims; get
 * reads through the map so the entry becomes most recent. Public methods are synchronized because
 * they share the map and the running total.
 */
package com.zenvaro.android.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 描述：图片的磁盘缓存。每张图一个文件（文件名为 key 的 MD5），
 * 总大小超过上限时先删最久未用的文件。
 */
public class DiskLruCache {

    private static final String FILE_PREFIX = "cache_";
    private static final int JPEG_QUALITY = 70;

    private final File cacheDir;
    private final long maxCacheByteSize;
    /** 文件名 -> 文件大小，按访问顺序排列（最久未用的在前） */
    private final LinkedHashMap<String, Long> entries = new LinkedHashMap<String, Long>(32, 0.75f, true);
    /**
     * Kept equal to the sum of the values in entries; each add, replace and removal adjusts it.
     */
    private long cacheByteSize;

    private DiskLruCache(File cacheDir, long maxByteSize) {
        this.cacheDir = cacheDir;
        this.maxCacheByteSize = maxByteSize;
        // Files left from earlier runs are counted, oldest first.
        File[] files = cacheDir.listFiles();
        // listFiles returns null when the directory cannot be read, and the cache then starts
        // empty.
        if (files != null) {
            // Sorting by modification time inserts the oldest files first, so they are the first
            // ones evicted.
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    return Long.compare(a.lastModified(), b.lastModified());
                }
            });
            for (File file : files) {
                // Only files carrying the cache prefix are counted; other files in the directory
                // are left alone.
                if (file.getName().startsWith(FILE_PREFIX)) {
                    entries.put(file.getName(), file.length());
                    cacheByteSize += file.length();
                }
            }
        }
    }

    /**
     * 打开缓存目录（不存在时创建）。
     *
     * @return 目录不可写时返回 null
     */
    public static DiskLruCache openCache(Context context, File cacheDir, long maxByteSize) {
        // Creates missing parent directories too; if creation fails, callers get null instead of a
        // cache.
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            return null;
        }
        if (cacheDir.isDirectory() && cacheDir.canWrite()) {
            return new DiskLruCache(cacheDir, maxByteSize);
        }
        return null;
    }

    public synchronized void put(String key, Bitmap data) {
        if (key == null || data == null) {
            return;
        }
        // The key is hashed, so any string maps to a fixed-length, filesystem-safe name.
        String name = fileName(key);
        File file = new File(cacheDir, name);
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // JPEG keeps no alpha channel, so transparent areas do not survive the round trip.
            data.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The file's size is read after it has been closed. When the key already existed, the old
        // size is taken back out so the total is not counted twice.
        Long old = entries.put(name, file.length());
        if (old != null) {
            cacheByteSize -= old;
        }
        cacheByteSize += file.length();
        // Trimming can delete the file just written if it alone exceeds the limit.
        trimToSize();
    }

    /**
     * @return 缓存的图片，没有时返回 null
     */
    public synchronized Bitmap get(String key) {
        if (key == null) {
            return null;
        }
        String name = fileName(key);
        // get on an access-ordered LinkedHashMap also moves this entry to the most recent end.
        if (entries.get(name) == null) {
            return null;
        }
        File file = new File(cacheDir, name);
        if (!file.exists()) {
            // A file removed outside the cache drops its entry and size here.
            cacheByteSize -= entries.remove(name);
            return null;
        }
        // Returns null if the file cannot be decoded as an image.
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    private void trimToSize() {
        Iterator<Map.Entry<String, Long>> it = entries.entrySet().iterator();
        // Walks from the oldest entry and stops once the total is within the limit or the map is
        // empty.
        while (cacheByteSize > maxCacheByteSize && it.hasNext()) {
            Map.Entry<String, Long> eldest = it.next();
            new File(cacheDir, eldest.getKey()).delete();
            cacheByteSize -= eldest.getValue();
            it.remove();
        }
    }

    private static String fileName(String key) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] digest = md5.digest(key.getBytes("UTF-8"));
            // Printing the unsigned digest with %032x keeps leading zeros, so each name is the
            // prefix plus exactly 32 hex digits.
            return FILE_PREFIX + String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // Falls back to the string's hashCode in hex, which several keys can share.
            return FILE_PREFIX + Integer.toHexString(key.hashCode());
        } catch (IOException e) {
            return FILE_PREFIX + Integer.toHexString(key.hashCode());
        }
    }
}
