/*
 * Formats the current time with a caller's pattern in the default locale. An invalid pattern
 * throws IllegalArgumentException.
 */
package com.elvatra.mvpframework.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class XDateUtil {

    /**
     * 按格式返回当前时间，如"yyyy-MM"
     */
    public static String getCurrentDate(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }
}
