/*
 * A ViewPager whose touch handling runs only while both scrollable and pagingEnabled are true.
 * Otherwise it neither intercepts nor consumes touches, so children still receive them.
 */
package com.elvatra.mvpframework.view.viewPager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可禁止手势滑动的ViewPager，setCurrentItem不受影响
 */
public class XViewPager extends ViewPager {

    private boolean scrollable = true;
    private boolean pagingEnabled = true;

    public XViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public void setPagingEnabled(boolean pagingEnabled) {
        this.pagingEnabled = pagingEnabled;
    }

    private boolean canSwipe() {
        return scrollable && pagingEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The && short-circuits, so the base handler never sees the events while swiping is off.
        return canSwipe() && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return canSwipe() && super.onTouchEvent(ev);
    }
}
