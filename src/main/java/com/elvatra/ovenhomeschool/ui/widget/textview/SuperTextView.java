/*
 * Builds a settings row in code: a horizontal LinearLayout holding three single-line TextViews.
 * The left and right views size to their text, and the centre one takes the leftover width. The
 * constructor applies default padding and height, then reads the initial texts and the right icon
 * from the SuperTextView styleable attributes. The icon goes through setRightTvDrawableRight,
 * which gives drawables the bounds compound drawables need. A click listener receives the row
 * itself.
 */
package com.elvatra.ovenhomeschool.ui.widget.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvatra.mvpframework.utils.XScreenUtils;
import com.elvatra.ovenhomeschool.R;

/**
 * 设置项一行：左、中、右三段文字，右侧文字后可带图片（箭头或头像）。
 */
public class SuperTextView extends LinearLayout {

    private final TextView leftTv, centerTv, rightTv;
    private final int maxImageSize;

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        maxImageSize = XScreenUtils.dip2px(context, 40);
        // The default 16 dp side padding applies only when neither side was set, so padding given
        // in XML is kept.
        if (getPaddingLeft() == 0 && getPaddingRight() == 0) {
            setPadding(XScreenUtils.dip2px(context, 16), getPaddingTop(), XScreenUtils.dip2px(context, 16), getPaddingBottom());
        }
        setMinimumHeight(XScreenUtils.dip2px(context, 48));
        leftTv = addText(0xff333333, Gravity.START, 0);
        centerTv = addText(0xff666666, Gravity.CENTER, 1);
        rightTv = addText(0xff999999, Gravity.END, 0);
        rightTv.setCompoundDrawablePadding(XScreenUtils.dip2px(context, 6));
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SuperTextView);
        leftTv.setText(a.getString(R.styleable.SuperTextView_sLeftTextString));
        centerTv.setText(a.getString(R.styleable.SuperTextView_sCenterTextString));
        rightTv.setText(a.getString(R.styleable.SuperTextView_sRightTextString));
        Drawable icon = a.getDrawable(R.styleable.SuperTextView_sRightIconRes);
        a.recycle();
        if (icon != null) {
            setRightTvDrawableRight(icon);
        }
    }

    private TextView addText(int color, int gravity, float weight) {
        TextView tv = new TextView(getContext());
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv.setGravity(gravity | Gravity.CENTER_VERTICAL);
        tv.setSingleLine(true);
        // A weight above 0 pairs with width 0, so the centre view takes exactly the space left
        // after the wrap_content side views.
        addView(tv, new LayoutParams(weight > 0 ? 0 : LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, weight));
        return tv;
    }

    public void setRightString(String text) {
        rightTv.setText(text);
    }

    public void setCenterString(String text) {
        centerTv.setText(text);
    }

    public String getCenterString() {
        return centerTv.getText().toString();
    }

    /**
     * 右侧文字右边的图片，过大时缩到 40dp 见方
     */
    public void setRightTvDrawableRight(Drawable drawable) {
        if (drawable != null) {
            int w = drawable.getIntrinsicWidth(), h = drawable.getIntrinsicHeight();
            // setCompoundDrawables draws nothing without bounds, so every non-null drawable gets
            // them. A drawable without an intrinsic size (reported as -1), or one over 40 dp on
            // either side, becomes 40 dp square. At 3x density the limit is 120 px: 90x60 stays as
            // it is, while 200x150 becomes 120x120.
            if (w <= 0 || h <= 0 || w > maxImageSize || h > maxImageSize) {
                w = h = maxImageSize;
            }
            drawable.setBounds(0, 0, w, h);
        }
        // A null drawable clears any existing right image.
        rightTv.setCompoundDrawables(null, null, drawable, null);
    }

    public void setOnSuperTextViewClickListener(final OnSuperTextViewClickListener listener) {
        // Passing null removes the row's click listener.
        setOnClickListener(listener == null ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickListener(SuperTextView.this);
            }
        });
    }

    public interface OnSuperTextViewClickListener {
        void onClickListener(SuperTextView superTextView);
    }
}
