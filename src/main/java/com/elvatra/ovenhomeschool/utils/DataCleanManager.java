/*
 * Reports and clears the app's internal cache directory and, when external storage is mounted, its
 * external cache directory. getFolderSize sums sizes recursively and getFormatSize formats the
 * total. Clearing deletes everything inside each directory but keeps the directory itself.
 */
package com.elvatra.ovenhomeschool.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存管理：应用内部缓存与外部缓存目录（含 Glide 图片缓存）
 */
public class DataCleanManager {

    /**
     * 缓存总大小，如 "1.25MB"
     */
    public static String getTotalCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir());
        if (isExternalMounted()) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    /**
     * 清除所有缓存（保留缓存目录本身）
     */
    public static void clearAllCache(Context context) {
        deleteDirContents(context.getCacheDir());
        if (isExternalMounted()) {
            deleteDirContents(context.getExternalCacheDir());
        }
    }

    private static boolean isExternalMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * A null or missing file counts as 0, and a directory whose listFiles returns null counts as
     * empty.
     */
    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getFolderSize(f);
            }
        }
        return size;
    }

    private static void deleteDirContents(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                // Children are deleted first because File.delete fails on a non-empty directory.
                deleteDirContents(f);
            }
            f.delete();
        }
    }

    /**
     * 字节数格式化为 B/KB/MB/GB，保留两位小数
     */
    private static String getFormatSize(double size) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        int unit = 0;
        // Divides by 1024 per step, up to TB. 1310720 bytes becomes 1.25 after two steps, giving
        // "1.25MB". 500 bytes stays in B and prints "500B" with no decimals.
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        if (unit == 0) {
            return (long) size + units[0];
        }
        return new BigDecimal(size).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[unit];
    }
}
