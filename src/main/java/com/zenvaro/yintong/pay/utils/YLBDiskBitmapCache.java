package com.zenvaro.yintong.pay.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.volley.toolbox.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Comparator;

/**
 * ImageLoader的硬盘缓存: 每张图一个文件(按url的hash命名)，总大小超过maxSize时删除最久未写入的文件
 */
public class YLBDiskBitmapCache implements ImageLoader.ImageCache {

    private final File cacheDir;
    private final int maxSize;

    public YLBDiskBitmapCache(File rootDir, int maxSize) {
        this.cacheDir = new File(rootDir, "bitmap_cache");
        this.maxSize = maxSize;
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
    }

    private File getFile(String url) {
        return new File(cacheDir, String.valueOf(url.hashCode()));
    }

    @Override
    public Bitmap getBitmap(String url) {
        File file = getFile(url);
        if (!file.exists()) {
            return null;
        }
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        try (OutputStream out = new FileOutputStream(getFile(url))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        trimToSize();
    }

    private void trimToSize() {
        File[] files = cacheDir.listFiles();
        if (files == null) {
            return;
        }
        long total = 0;
        for (File file : files) {
            total += file.length();
        }
        if (total <= maxSize) {
            return;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (File file : files) {
            if (total <= maxSize) {
                break;
            }
            total -= file.length();
            file.delete();
        }
    }
}
