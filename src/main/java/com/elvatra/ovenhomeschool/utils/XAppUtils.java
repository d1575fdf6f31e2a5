/*
 * An eagerly created singleton that returns a millisecond timestamp string and the directory for
 * saved pictures.
 */
package com.elvatra.ovenhomeschool.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 应用工具
 */
public class XAppUtils {

    private static final XAppUtils ourInstance = new XAppUtils();

    public static XAppUtils instance() {
        return ourInstance;
    }

    private XAppUtils() {
    }

    /**
     * 当前时间戳（毫秒）
     */
    public String getTimeStampMS() {
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * 图片保存目录：外部存储 Pictures/包名（不存在则创建），不可用时退回应用私有目录
     */
    public String getImageKeep(Context context) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), context.getPackageName());
        // Falls back to the app's private files/Pictures when external storage is not mounted, or
        // when the public folder neither exists nor can be created.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || (!dir.isDirectory() && !dir.mkdirs())) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
