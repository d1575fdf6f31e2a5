/*
 * Shows a dimming overlay over an Activity and removes it again. show resolves the target, first
 * by id lookup and then from the builder's view. It turns the target's position plus padding into
 * a hole rectangle, builds a MaskView that dims everything except that rounded hole, places each
 * component above or below it, and attaches the mask to the decor view. Tapping the mask calls
 * dismiss. The mask field doubles as the shown flag. Settings are read live from the shared
 * GuideBuilder, so MaskView picks up corner and overlay changes at each redraw.
 */
package com.elvatra.ovenhomeschool.ui.widget.guideview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.elvatra.mvpframework.utils.XScreenUtils;

/**
 * 引导层：在 Activity 的 DecorView 上盖一层半透明蒙板，目标 View 处留出圆角高亮区域，
 * 旁边显示各 Component；点击（按 GuideBuilder 的设置）后移除并回调 onDismiss。
 */
public class Guide {

    private final GuideBuilder builder;
    /**
     * Window coordinates match the decor view the mask fills; screen coordinates also include the
     * window's offset on the display.
     */
    private boolean checkLocInWindow = true;
    private MaskView mask;

    Guide(GuideBuilder builder) {
        this.builder = builder;
    }

    /**
     * true 时按目标在窗口中的位置定位高亮区域，false 时按屏幕位置
     */
    public void setShouldCheckLocInWindow(boolean check) {
        this.checkLocInWindow = check;
    }

    public void show(Activity activity) {
        // Prevents a second mask from stacking while one is shown.
        if (mask != null) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View target = builder.fullingViewId != View.NO_ID ? activity.findViewById(builder.fullingViewId) : null;
        if (target == null) {
            target = builder.targetView;
        }
        RectF hole = new RectF();
        if (target != null) {
            int[] loc = new int[2];
            if (checkLocInWindow) {
                target.getLocationInWindow(loc);
            } else {
                target.getLocationOnScreen(loc);
            }
            // Only top, right and bottom padding are applied; the left edge stays at the target's
            // x.
            hole.set(loc[0], loc[1] - builder.paddingTop, loc[0] + target.getWidth() + builder.paddingRight,
                    loc[1] + target.getHeight() + builder.paddingBottom);
        }
        // With no target the hole stays empty, so the mask dims the whole screen and any tap
        // dismisses it.
        mask = new MaskView(activity, hole);
        LayoutInflater inflater = LayoutInflater.from(activity);
        int gap = XScreenUtils.dip2px(activity, 8);
        for (Component component : builder.components) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // 目标在上半屏时提示放在下方，否则放在上方
            if (hole.centerY() < decor.getHeight() / 2f) {
                lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                lp.topMargin = (int) hole.bottom + gap;
            } else {
                lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                lp.bottomMargin = decor.getHeight() - (int) hole.top + gap;
            }
            mask.addView(component.getView(inflater), lp);
        }
        decor.addView(mask, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (builder.listener != null) {
            builder.listener.onShown();
        }
    }

    public void dismiss() {
        if (mask == null) {
            return;
        }
        if (mask.getParent() != null) {
            ((ViewGroup) mask.getParent()).removeView(mask);
        }
        // Cleared before the callback, so the listener can call show again.
        mask = null;
        if (builder.listener != null) {
            builder.listener.onDismiss();
        }
    }

    private class MaskView extends FrameLayout {

        private final RectF hole;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();

        MaskView(Context context, RectF hole) {
            super(context);
            this.hole = hole;
            // FrameLayout skips onDraw by default; without this call the dimming would not be
            // painted.
            setWillNotDraw(false);
            paint.setColor(Color.argb(builder.alpha, 0, 0, 0));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            path.reset();
            // With even-odd filling, the area covered by both the full rectangle and the rounded
            // rectangle is left unpainted, which cuts the hole.
            path.setFillType(Path.FillType.EVEN_ODD);
            path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            if (!builder.overlayTarget && !hole.isEmpty()) {
                path.addRoundRect(hole, builder.corner, builder.corner, Path.Direction.CW);
            }
            canvas.drawPath(path, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP
                    && (builder.outsideTouchable || hole.isEmpty() || hole.contains(event.getX(), event.getY()))) {
                dismiss();
            }
            // Consuming every event keeps taps from reaching the views under the overlay.
            return true;
        }
    }
}
