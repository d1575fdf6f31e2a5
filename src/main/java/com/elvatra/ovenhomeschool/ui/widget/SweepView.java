/*
 * Fills a pie wedge from the top of the view clockwise by the given angle, inside the padding.
 * Setting the colour or the angle redraws the view.
 */
package com.elvatra.ovenhomeschool.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 扇形进度：从 12 点方向顺时针画 sweep 度的扇形（找回密码倒计时）。
 */
public class SweepView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float sweep;

    public SweepView(Context context) {
        this(context, null);
    }

    public SweepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setSweep(float sweep) {
        this.sweep = sweep;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Zero or negative angles draw nothing.
        if (sweep <= 0) {
            return;
        }
        oval.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        // Start angle -90 is twelve o'clock, since 0 is three o'clock; angles above 360 draw a
        // full disc, and 90 draws the quarter from twelve to three.
        canvas.drawArc(oval, -90, Math.min(sweep, 360), true, paint);
    }
}
