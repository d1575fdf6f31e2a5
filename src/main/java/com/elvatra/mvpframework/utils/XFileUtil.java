/*
 * Resolves the app's private database folder. Context.getDir creates it on the first call and
 * stores it on disk with the "app_" prefix.
 */
package com.elvatra.mvpframework.utils;

import android.content.Context;

import com.elvatra.mvpframework.XAppConfig;

/**
 * 文件工具
 */
public class XFileUtil {

    /**
     * 数据库目录（应用私有目录下的XAppConfig.DB_DIR，不存在时创建）
     */
    public static String getDbDir(Context context) {
        return context.getDir(XAppConfig.DB_DIR, Context.MODE_PRIVATE).getAbsolutePath();
    }
}
