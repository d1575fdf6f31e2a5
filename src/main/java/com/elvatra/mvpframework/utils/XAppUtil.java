/*
 * Reads facts about the running app from its own ApplicationInfo and PackageManager. Each method
 * falls back instead of throwing: to false, to the package name, or to null.
 */
package com.elvatra.mvpframework.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 应用信息工具
 */
public class XAppUtil {

    /**
     * 是否为debug包（清单中debuggable）
     */
    public static boolean isApkInDebug(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            // Tests the debuggable bit of the installed manifest, so the result reflects the build
            // that is actually running, not a compile-time constant.
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 应用名称
     */
    public static String getApplicationName(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), 0);
            // The label may come from a resource or a literal. toString turns the CharSequence
            // into plain text.
            return pm.getApplicationLabel(info).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Falls back to the package name so callers still get a usable name.
            return context.getPackageName();
        }
    }

    /**
     * 本应用的包信息（版本号等），取不到时为null
     */
    public static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
