/*
 * Resolves one directory per purpose, named after the lower-cased enum constant. It sits under the
 * app's external files directory when that is writable, otherwise under internal files, and is
 * created if missing.
 */
package com.telverix.init.storage.file;

import android.content.Context;

import com.telverix.init.Init;

import java.io.File;

/**
 * 应用目录管理: 每种用途一个子目录，优先放在外部存储的应用目录下
 */
public class DirectoryManager {

    public enum DIR {
        /**
         * 下载的安装包
         */
        APK,
        /**
         * 缓存
         */
        CACHE
    }

    /**
     * @return 该用途的目录，不存在时创建
     */
    public static File getDirectory(DIR dir) {
        Context context = Init.getApplication();
        File root = FileUtils.isExternalStorageWritable() ? context.getExternalFilesDir(null) : null;
        if (root == null) {
            root = context.getFilesDir();
        }
        // For example, APK gives a subdirectory named "apk".
        File directory = new File(root, dir.name().toLowerCase());
        if (!directory.exists()) {
            directory.mkdirs();
        }
        return directory;
    }
}
