/*
 * File helpers for the local h5 resource directory under the app's private files directory:
 * writing a stream to a path, emptying a folder recursively and unpacking a zip archive, with copy
 * doing the buffered transfer for both writers.
 */
package com.zenvaro.android.basetoolkit.fileutils;

import com.telverix.init.Init;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 本地文件工具。本地h5资源放在应用私有目录下的appNative目录
 * (由assets中的appNative.zip解压而来，zip的顶层目录即appNative)。
 */
public class FileUtils {

    private static final String LOCAL_ROOT = "appNative";

    /**
     * @return 本地h5资源根目录(不保证已存在)
     */
    public static File getLocalRootFile() {
        return new File(Init.getApplication().getFilesDir(), LOCAL_ROOT);
    }

    /**
     * 把输入流写到文件，写完关闭输入流；父目录不存在时创建
     */
    public static void store(InputStream in, String filePath) throws IOException {
        File file = new File(filePath);
        File parent = file.getParentFile();
        // Missing parent directories are created first, since FileOutputStream does not create
        // them.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        OutputStream out = new FileOutputStream(file);
        try {
            copy(in, out);
        } finally {
            out.close();
            // The input is closed even when copy fails, so the caller hands over the stream and
            // must not reuse it.
            in.close();
        }
    }

    /**
     * 删除目录下的所有文件和子目录，目录本身保留
     */
    public static void clearFolder(File folder) {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Children are deleted before the directory itself, because File.delete only removes
            // empty directories.
            if (file.isDirectory()) {
                clearFolder(file);
            }
            file.delete();
        }
    }

    /**
     * 解压zip到目标目录
     *
     * @param zipFileString zip文件路径
     * @param outPathString 目标目录
     */
    public static void UnZipFolder(String zipFileString, String outPathString) throws IOException {
        ZipInputStream zipIn = new ZipInputStream(new FileInputStream(zipFileString));
        try {
            ZipEntry entry;
            while ((entry = zipIn.getNextEntry()) != null) {
                // Entry names are resolved under outPathString, so the zip's top-level folder
                // becomes a subfolder there, e.g. appNative/index.html lands at
                // outPathString/appNative/index.html.
                File target = new File(outPathString, entry.getName());
                if (entry.isDirectory()) {
                    target.mkdirs();
                } else {
                    File parent = target.getParentFile();
                    if (parent != null && !parent.exists()) {
                        parent.mkdirs();
                    }
                    OutputStream out = new FileOutputStream(target);
                    try {
                        // copy stops at the end of the current entry, because ZipInputStream
                        // reports -1 there; the zip stream itself stays open for the next entry.
                        copy(zipIn, out);
                    } finally {
                        out.close();
                    }
                }
                zipIn.closeEntry();
            }
        } finally {
            zipIn.close();
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        out.flush();
    }
}
