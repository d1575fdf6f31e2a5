/*
 * Blends two packed ARGB colour ints for property animations by interpolating each 8-bit channel
 * linearly by fraction; one shared instance is exposed because the evaluator holds no state.
 */
package com.elvatra.ovenhomeschool.ui.activity.guide;

import android.animation.TypeEvaluator;

public class ArgbEvaluator implements TypeEvaluator {

    private static final ArgbEvaluator sInstance = new ArgbEvaluator();

    public static ArgbEvaluator getInstance(){
        return sInstance;
    }

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        int startInt = (Integer) startValue;
        int startA = (startInt >>24) & 0xff;
        int startR = (startInt >>16) & 0xff;
        int startG = (startInt >>8) & 0xff;
        int startB = startInt & 0xff;
        int endInt = (Integer) endValue;
        int endA = (endInt >>24) & 0xff;
        int endR = (endInt >>16) & 0xff;
        //截取各通道字节
        int endG = (endInt >>8) & 0xff;
        int endB = endInt & 0xff;
        // Example: start 0xFF000000, end 0xFFFFFFFF, fraction 0.5 gives alpha 255 + 0, and each
        // colour channel 0 + (int)(0.5 * 255) = 127, so the result is 0xFF7F7F7F.
        return ((startA + (int)(fraction * (endA-startA))) << 24) | //按fraction插值得到新的通道值
                ((startR + (int)(fraction * (endR-startR))) << 16) | //按fraction插值得到新的通道值
                ((startG + (int)(fraction * (endG - startG))) << 8) | //按fraction插值得到新的通道值
                ((startB + (int)(fraction * (endB - startB))));
                //拼成新的颜色值返回
    }
}
