/*
 * Stand-in for HorizontalBarChart of MPAndroidChart (com.github.mikephil.charting), which is not
 * served anywhere reachable. Written for the app's MPChartHelper only: one horizontal bar per value,
 * its label on the left and the value at the bar's end; the longest bar is the largest value.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class HorizontalBarChart extends View {

    private final List<String> labels = new ArrayList<>();
    private final List<Number> values = new ArrayList<>();
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public HorizontalBarChart(Context context) {
        this(context, null);
    }

    public HorizontalBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * Shows labels.get(i) against values.get(i) (a missing label is blank) in the given colour
     * (a colour value, not a resource id), and redraws.
     */
    public void setData(List<String> labels, List<? extends Number> values, int color) {
        this.labels.clear();
        this.values.clear();
        if (labels != null) this.labels.addAll(labels);
        if (values != null) this.values.addAll(values);
        barPaint.setColor(color);
        requestLayout();
        invalidate();
    }

    private float rowHeight() {
        return 32 * density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (values.size() * rowHeight()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int n = values.size();
        // With no values this stub draws nothing, where MPAndroidChart shows its no-data text
        // instead.
        if (n == 0) return;
        float left = getPaddingLeft(), top = getPaddingTop();
        float width = getWidth() - left - getPaddingRight();
        float row = (getHeight() - top - getPaddingBottom()) / n;
        float gap = 6 * density;
        // The label column is as wide as the longest label, at most half the chart.
        float labelWidth = 0, max = 0;
        for (int i = 0; i < n; i++) {
            labelWidth = Math.max(labelWidth, textPaint.measureText(label(i)));
            max = Math.max(max, value(i));
        }
        labelWidth = Math.min(labelWidth, width / 2);
        float valueWidth = textPaint.measureText(format(max)) + gap;
        float barSpace = Math.max(0, width - labelWidth - gap - valueWidth);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        for (int i = 0; i < n; i++) {
            float centre = top + row * i + row / 2;
            float baseline = centre - (fm.ascent + fm.descent) / 2;
            CharSequence label = TextUtils.ellipsize(label(i), textPaint, labelWidth, TextUtils.TruncateAt.END);
            canvas.drawText(label, 0, label.length(), left, baseline, textPaint);
            float barLeft = left + labelWidth + gap;
            // A negative value gets an empty bar here, where MPAndroidChart draws it on the other
            // side of zero.
            float barRight = barLeft + (max > 0 ? barSpace * Math.max(0, value(i)) / max : 0);
            canvas.drawRect(barLeft, centre - row / 4, barRight, centre + row / 4, barPaint);
            canvas.drawText(format(value(i)), barRight + gap / 2, baseline, textPaint);
        }
    }

    private String label(int i) {
        return i < labels.size() && labels.get(i) != null ? labels.get(i) : "";
    }

    private float value(int i) {
        Number v = values.get(i);
        return v == null ? 0 : v.floatValue();
    }

    private static String format(float v) {
        return v == (long) v ? String.valueOf((long) v) : String.valueOf(v);
    }
}
