package com.elvatra.ovenhomeschool.ui.activity.guide;

/**
 * Cubic easing: t runs from 0 to d, and the result goes from b to b+c.
 */
public class Cubic {

    /**
     * 三次方缓入
     * @param t 已经过的时间
     * @param b 初始值
     * @param c 变化量
     * @param d 持续时间
     * @return 当前时间对应的值
     */
    public static float easeIn(float t, float b, float c, float d){
        t /= d;
        return c * t * t * t + b;
    }

    /**
     * 三次方缓出
     */
    public static float easeOut(float t, float b, float c, float d){
        t = t / d - 1;
        return c * (t * t * t + 1) + b;
    }

    /**
     * 三次方缓入/缓出
     */
    public static float easeInOut(float t, float b, float c, float d){
        // t is scaled to 0..2. The first half eases in, the second (t-2 in -1..0) eases out, and
        // both meet at b+c/2 when t is 1.
        t = t / (d / 2);
        if (t<1){
            return c / 2 * t * t * t + b;
        } else {
            t = t - 2;
            return c /2 * (t * t * t + 2) + b;
        }
    }
}
