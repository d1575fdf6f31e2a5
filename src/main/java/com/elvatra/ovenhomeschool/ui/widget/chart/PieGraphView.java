/*
 * Draws one ring per group, the first outermost, with each item taking an arc proportional to its
 * non-negative value, clockwise from 12 o'clock. It also maps a tap back to the slice under it.
 * onDraw and select use the same band and angle arithmetic through radius, total and
 * ringWidthFactor, so a change to one must be mirrored in the other. A hit stores the item in
 * selected, redraws so the other slices fade, and notifies the listener.
 */
package com.elvatra.ovenhomeschool.ui.widget.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 环形饼图：每个 ItemGroup 是一圈（第一组在最外圈），组内每个 Item 按 value 占比分得角度，
 * 从 12 点方向顺时针排列。点击某一块时回调 ItemChangeListener 并突出显示该块。
 */
public class PieGraphView extends View {

    public static class ItemGroup {
        public int id;
        public Item[] items;
    }

    public static class Item {
        public int id;
        public double value;
        public int color;
    }

    public interface ItemChangeListener {
        void onItemSelected(ItemGroup group, Item item);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private ItemGroup[] groups = new ItemGroup[0];
    /**
     * 圆环宽度占半径的比例，1 为实心饼图
     */
    private float ringWidthFactor = 0.5f;
    private ItemChangeListener itemChangeListener;
    /**
     * Cleared by setData and matched by id, so every item sharing that id, in any ring, stays
     * unfaded.
     */
    private Item selected;

    public PieGraphView(Context context) {
        this(context, null);
    }

    public PieGraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setData(ItemGroup[] groups) {
        this.groups = groups == null ? new ItemGroup[0] : groups;
        selected = null;
        invalidate();
    }

    public void setRingWidthFactor(float factor) {
        // A factor of 1 makes the inner radius zero, which gives a solid pie; the lower bound
        // keeps each band wider than zero.
        ringWidthFactor = Math.max(0.01f, Math.min(1f, factor));
        invalidate();
    }

    public void setItemChangeListener(ItemChangeListener listener) {
        this.itemChangeListener = listener;
    }

    private float radius() {
        return Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
    }

    private float centerX() {
        return getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
    }

    private float centerY() {
        return getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
    }

    /**
     * Negative values count as zero, and a null group or item array gives 0, which both callers
     * use to skip the ring.
     */
    private static double total(ItemGroup g) {
        double sum = 0;
        if (g != null && g.items != null) {
            for (Item item : g.items) {
                sum += Math.max(0, item.value);
            }
        }
        return sum;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (groups.length == 0) {
            return;
        }
        float r = radius();
        // With r = 200, factor 0.5 and two groups, band = 50, so the rings span radii 150..200 and
        // 100..150.
        float band = r * ringWidthFactor / groups.length;
        paint.setStrokeWidth(band);
        for (int i = 0; i < groups.length; i++) {
            double sum = total(groups[i]);
            if (sum <= 0) {
                continue;
            }
            // The stroke is centred on the oval, so the oval's radius is the middle of the band:
            // 200 - 50 - 25 = 125 for ring 1 in the example above.
            float mid = r - band * i - band / 2;
            oval.set(centerX() - mid, centerY() - mid, centerX() + mid, centerY() + mid);
            // drawArc counts degrees clockwise from 3 o'clock, so -90 is 12 o'clock.
            float start = -90;
            for (Item item : groups[i].items) {
                float sweep = (float) (360 * Math.max(0, item.value) / sum);
                // setColor also restores the item's own alpha, which undoes the fade applied to
                // the previous slice.
                paint.setColor(item.color);
                // 有选中块时，其余块变淡
                if (selected != null && selected.id != item.id) {
                    paint.setAlpha(90);
                }
                canvas.drawArc(oval, start, sweep, false, paint);
                start += sweep;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The up event only arrives here because the down is claimed when there is data; with
            // no groups the gesture passes to the views behind.
            return groups.length > 0;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
            select(event.getX() - centerX(), event.getY() - centerY());
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * 根据点击点相对圆心的位置找到所在的圈和块
     */
    private void select(float dx, float dy) {
        float r = radius();
        float band = r * ringWidthFactor / groups.length;
        double dist = Math.hypot(dx, dy);
        if (dist > r || dist < r - band * groups.length) {
            return;
        }
        // With r = 200 and band = 50, dist 160 gives index 0 (the outer ring) and dist 140 gives
        // 1; min keeps a tap exactly on the inner edge in the last ring.
        ItemGroup group = groups[Math.min(groups.length - 1, (int) ((r - dist) / band))];
        double sum = total(group);
        if (sum <= 0) {
            return;
        }
        // Folds atan2 into 0..360, measured clockwise from 12 o'clock. A tap straight above the
        // centre (dx 0, dy -100) gives -90 + 90 + 360 = 360, which becomes 0 and selects the first
        // slice.
        double angle = (Math.toDegrees(Math.atan2(dy, dx)) + 90 + 360) % 360;
        double start = 0;
        for (Item item : group.items) {
            start += 360 * Math.max(0, item.value) / sum;
            if (angle < start) {
                selected = item;
                invalidate();
                if (itemChangeListener != null) {
                    itemChangeListener.onItemSelected(group, item);
                }
                return;
            }
        }
    }
}
