package com.elvatra.mvpframework.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.TypedValue;

public class XResUtil {
    /**
     * 获取 themestyle 中的color值
     *
     * @param context
     * @param attr
     * @return
     */
    public static final int getAttrColor(Context context, int attr) {

        TypedValue typedValue = new TypedValue();
        int[] attribute = new int[] { attr };
        // The styled attributes are read from the context theme; typedValue.resourceId is still 0
        // here since typedValue was never filled.
        TypedArray array = context.obtainStyledAttributes(typedValue.resourceId, attribute);

        // If the attribute has no color, white is returned.
        int color = array.getColor(0, Color.WHITE);

        // The TypedArray must be recycled after the read, so it is reused from a pool.
        array.recycle();
        return color;
    }

    public static final int getColor(Context context, int res) {
        return context.getResources().getColor(res);
    }

}
