/*
 * Both methods read display metrics from the context's resources.
 */
package com.elvatra.mvpframework.utils;

import android.content.Context;

/**
 * 屏幕尺寸工具
 */
public class XScreenUtils {

    /**
     * 屏幕宽度（像素）
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * dp转px
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 3dp at density 1.5 gives 4.5 +
        // 0.5 = 5, where plain truncation would give 4.
        return (int) (dpValue * scale + 0.5f);
    }
}
