/*
 * Clips the web content to a rectangle with rounded corners that stays fixed over the visible area
 * while the page scrolls.
 */
package com.elvatra.ovenhomeschool.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 圆角 WebView（课程教学内容）。
 */
public class CircleWebView extends WebView {

    private final Path clip = new Path();
    private final RectF rect = new RectF();
    private final float radius;

    public CircleWebView(Context context) {
        this(context, null);
    }

    public CircleWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Ten density-independent pixels in screen pixels: on a density of 3 the corner radius is
        // 30 px.
        radius = 10 * getResources().getDisplayMetrics().density;
        // Same software-layer fallback as the circular image, for clipPath on older releases.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 画布已随滚动平移，裁剪区域跟着滚动位置走
        rect.set(getScrollX(), getScrollY(), getScrollX() + getWidth(), getScrollY() + getHeight());
        clip.reset();
        // The rectangle is rebuilt on every draw because the scroll offsets change between frames.
        clip.addRoundRect(rect, radius, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
