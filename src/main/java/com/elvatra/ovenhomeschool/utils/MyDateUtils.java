/*
 * Reformats server date strings. A "/Date(ms)/" value is read as epoch milliseconds. Anything else
 * is tried against PATTERNS in order, and the first Date found is written in the requested format
 * with the default locale.
 */
package com.elvatra.ovenhomeschool.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class MyDateUtils {

    // 服务器返回的日期格式（从长到短依次尝试）
    private static final String[] PATTERNS = {
            "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd HH:mm:ss",
            "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy/MM/dd"
    };

    /**
     * 把服务器的日期字符串（含 "/Date(毫秒)/" 形式）转为指定格式；null 返回空串，无法解析时原样返回
     */
    public static String getStringByFormat(String strDate, String format) {
        if (strDate == null) {
            return "";
        }
        String s = strDate.trim();
        Date date = null;
        if (s.startsWith("/Date(")) {
            try {
                // 形如 /Date(1526054400000+0800)/，取毫秒部分
                date = new Date(Long.parseLong(s.substring(6).split("(?<=\\d)[-+)]")[0]));
            } catch (NumberFormatException e) {
                return strDate;
            }
        }
        // SimpleDateFormat.parse accepts a matching prefix and ignores the rest. Longer patterns
        // must therefore come first, or "yyyy-MM-dd" would silently drop the time from a full
        // timestamp.
        for (int i = 0; date == null && i < PATTERNS.length; i++) {
            try {
                date = new SimpleDateFormat(PATTERNS[i], Locale.getDefault()).parse(s);
            } catch (ParseException e) {
                // 尝试下一种格式
            }
        }
        return date == null ? strDate : new SimpleDateFormat(format, Locale.getDefault()).format(date);
    }
}
