/*
 * Wraps a ViewPager so that an IllegalArgumentException thrown while handling touches, such as
 * during a multi-touch zoom, is caught instead of ending the app.
 */
package com.elvatra.ovenhomeschool.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 图片浏览用的 ViewPager：缩放图片时多点触控可能让 ViewPager 抛出 IllegalArgumentException，这里吞掉。
 */
public class PhotoViewViewPager extends ViewPager {

    public PhotoViewViewPager(Context context) {
        super(context);
    }

    public PhotoViewViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // A failed event is not intercepted, so the child view keeps receiving the gesture.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // A failed event is reported as not handled and is dropped.
            return false;
        }
    }
}
