/*
 * Holds file helpers; the one shown reports whether external storage is mounted for writing.
 */
package com.telverix.init.storage.file;

import android.os.Environment;

/**
 * 文件工具
 */
public class FileUtils {

    /**
     * @return 外部存储已挂载且可写
     */
    public static boolean isExternalStorageWritable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
