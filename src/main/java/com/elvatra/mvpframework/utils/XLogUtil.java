/*
 * Logs under the fixed tag "yykj" at error or info level, and only when X.DEBUG is set and the
 * message is neither null nor empty; otherwise a call does nothing.
 */
package com.elvatra.mvpframework.utils;

import android.text.TextUtils;
import android.util.Log;

import com.elvatra.mvpframework.X;

/**
 * log工具类
 */
public class XLogUtil {

    private static final String TAG = "yykj";

    public static void e(String str) {
        if (!TextUtils.isEmpty(str) && X.DEBUG) {
            Log.e(TAG, str);
        }
    }

    public static void i(String str) {
        if (!TextUtils.isEmpty(str) && X.DEBUG) {
            Log.i(TAG, str);
        }
    }

}
