/*
 * Helps with runtime permissions. Both entry points narrow the given permissions to those not yet
 * granted and request only those, under the shared REQUEST_CODE, so the activity's result callback
 * can recognise the reply. isPermission shows a toast explaining the reason first.
 */
package com.elvatra.mvpframework.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限工具
 */
public class PermissionUtil {

    /**
     * Both methods use this code, so onRequestPermissionsResult cannot tell which call made the
     * request.
     */
    public static final int REQUEST_CODE = 100;

    /**
     * 全部已授权返回true；否则申请未授权的权限并返回false
     */
    public static boolean initPermission(Activity activity, String[] permissions) {
        List<String> denied = getDenied(activity, permissions);
        if (denied.isEmpty()) {
            return true;
        }
        // The request is asynchronous, so false means the caller should wait for the result
        // callback before retrying.
        ActivityCompat.requestPermissions(activity, denied.toArray(new String[denied.size()]), REQUEST_CODE);
        return false;
    }

    /**
     * 全部已授权返回true；否则提示需要what权限的原因，再申请，返回false
     */
    public static boolean isPermission(Activity activity, String[] permissions, String what) {
        List<String> denied = getDenied(activity, permissions);
        if (denied.isEmpty()) {
            return true;
        }
        XToastUtil.showToast("需要" + what + "权限，请允许后再试");
        ActivityCompat.requestPermissions(activity, denied.toArray(new String[denied.size()]), REQUEST_CODE);
        return false;
    }

    /**
     * Keeps the input order. An empty array yields an empty list, so both callers return true.
     */
    private static List<String> getDenied(Activity activity, String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }
}
