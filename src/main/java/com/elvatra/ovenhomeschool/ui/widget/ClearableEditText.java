/*
 * Shows a clear icon in the right drawable slot only while the field is focused and holds text; a
 * tap on that icon empties the field. Focus changes and text changes both call updateClearIcon to
 * show or hide it, and a touch is tested against the icon area before normal handling.
 */
package com.elvatra.ovenhomeschool.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 带清除按钮的输入框：有焦点且有内容时右侧显示清除图标，点击图标清空内容。
 * 右侧图标可在布局中用 android:drawableRight 指定，缺省用系统的清除图标。
 */
public class ClearableEditText extends EditText {

    private Drawable clearDrawable;

    public ClearableEditText(Context context) {
        this(context, null);
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Index 2 of the compound drawables is the right-hand one (left, top, right, bottom).
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            clearDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
            // The fallback icon is a square 1.4 times the text size, so 20 px text gives 28 px;
            // bounds must be set because setCompoundDrawables uses them as given.
            int size = (int) (getTextSize() * 1.4f);
            clearDrawable.setBounds(0, 0, size, size);
        }
        // A newly built field has no focus, so this starts with the icon hidden.
        updateClearIcon();
    }

    private void updateClearIcon() {
        Drawable[] ds = getCompoundDrawables();
        boolean show = clearDrawable != null && isFocused() && length() > 0;
        // Keeps the left, top and bottom drawables and swaps only the right one.
        setCompoundDrawables(ds[0], ds[1], show ? clearDrawable : null, ds[3]);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The tap counts only on release, only while the icon is shown, and only if x lies between
        // the total right padding, which includes the icon, and the plain right padding.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getTotalPaddingRight()
                && event.getX() <= getWidth() - getPaddingRight()) {
            // Clearing also runs onTextChanged, which hides the icon since the length is now zero.
            setText("");
            // The event is consumed so the field does not also move the cursor for this tap.
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // 父类构造时也会回调，此时图标还没初始化
        if (clearDrawable != null) {
            updateClearIcon();
        }
    }
}
