/*
 * Holds storage paths as static strings built from the external storage root when the class loads,
 * plus a constructor that X calls once to point BASE_DIR at a folder named after the application.
 */
package com.elvatra.mvpframework;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import com.elvatra.mvpframework.utils.XAppUtil;

import java.io.File;

/**
 * 配置文件
 */
public class XAppConfig {
    private Context context;

    //目录
    public static String BASE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath();
    //下载目录
    public static String DOWNLOAD_ROOT_DIR = BASE_DIR + File.separator + "download" + File.separator;
    //图片目录
    public static String DOWNLOAD_IMAGE_DIR = DOWNLOAD_ROOT_DIR + "images" + File.separator;
    //文件缓存目录
    public static String DOWNLOAD_FILE_DIR =  DOWNLOAD_ROOT_DIR + "files" + File.separator;
    //缓存目录
    public static String CACHE_DIR =  BASE_DIR + File.separator + "cache" + File.separator;
    //缓存图片
    public static String CACHE_IMG =  CACHE_DIR + "img" + File.separator;
    //数据库目录
    public static String DB_DIR = "db";

    public XAppConfig(Application application) {
        context = application;
        // Only BASE_DIR is reassigned here; the download, cache and image paths keep the root they
        // were built from when the class loaded.
        BASE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + XAppUtil.getApplicationName(application);
    }
}
