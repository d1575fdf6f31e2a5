/*
 * Formats a float as a two-decimal string through BigDecimal.
 */
package com.elvatra.ovenhomeschool.utils;

import java.math.BigDecimal;

/**
 * 数字格式化
 */
public class NumberUtils {

    /**
     * 保留两位小数（四舍五入），如 12.5 -> "12.50"
     */
    public static String setDecimalFloat(float value) {
        // String.valueOf keeps the short decimal form, so 1.005f rounds up to "1.01" instead of
        // down from its binary value.
        return new BigDecimal(String.valueOf(value)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
