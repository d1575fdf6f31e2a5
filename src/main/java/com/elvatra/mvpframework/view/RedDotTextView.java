/*
 * A TextView that styles itself in code as a red rounded badge and ties its visibility to its
 * text, since every text change re-runs the visibility check. In dot mode it measures to a fixed
 * 8dp square and skips drawing the text, so only the red background shows.
 */
package com.elvatra.mvpframework.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 红色角标：有文字时显示带数字的红底圆角标，setOnlyDot(true)时只显示一个小红点，没有内容时隐藏
 */
public class RedDotTextView extends TextView {

    private boolean onlyDot;

    public RedDotTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        // The 8dp radius is half the 16dp minimum height, so a one-digit badge is a circle and
        // longer text becomes a pill.
        background.setCornerRadius(dp(8));
        setBackground(background);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        setMinWidth(dp(16));
        setMinHeight(dp(16));
        setPadding(dp(4), 0, dp(4), 0);
        // Sets the initial state from any text given in the layout, and hides the badge when there
        // is none.
        updateVisibility();
    }

    public void setOnlyDot(boolean onlyDot) {
        this.onlyDot = onlyDot;
        updateVisibility();
        // Switching the mode changes the measured size, so a new layout pass is needed.
        requestLayout();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateVisibility();
    }

    private void updateVisibility() {
        setVisibility(onlyDot || !TextUtils.isEmpty(getText()) ? VISIBLE : GONE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (onlyDot) {
            // Ignores the parent's measure specs, so the dot stays 8dp even under match_parent.
            setMeasuredDimension(dp(8), dp(8));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 小红点只画背景，不画文字
        if (!onlyDot) {
            super.onDraw(canvas);
        }
    }

    private int dp(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
