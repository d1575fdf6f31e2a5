/*
 * Holds the overlay settings, which Guide reads directly through package-private fields. Each
 * setter stores one value and returns the builder for chaining. createGuide hands this same
 * instance to the Guide rather than a copy.
 */
package com.elvatra.ovenhomeschool.ui.widget.guideview;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导层的配置，createGuide() 生成 Guide。尺寸单位均为 px。
 */
public class GuideBuilder {

    View targetView;
    int fullingViewId = View.NO_ID;
    /**
     * Default dimming alpha for the mask's black fill.
     */
    int alpha = 150;
    /**
     * Zero by default, which gives a square-cornered hole.
     */
    int corner;
    /**
     * Added to the target bounds in Guide.show: the top extends upward, and the right and bottom
     * extend outward.
     */
    int paddingTop, paddingRight, paddingBottom;
    boolean overlayTarget;
    boolean outsideTouchable;
    OnVisibilityChangedListener listener;
    /**
     * Every component gets the same placement above or below the hole, and they are added in
     * insertion order.
     */
    final List<Component> components = new ArrayList<>();

    /**
     * 要高亮的 View
     */
    public GuideBuilder setTargetView(View targetView) {
        this.targetView = targetView;
        return this;
    }

    /**
     * 按 id 在 Activity 中找高亮的 View，找到时优先于 setTargetView
     */
    public GuideBuilder setFullingViewId(int id) {
        this.fullingViewId = id;
        return this;
    }

    /**
     * 蒙板透明度 0~255
     */
    public GuideBuilder setAlpha(int alpha) {
        this.alpha = alpha;
        return this;
    }

    public GuideBuilder setHighTargetCorner(int corner) {
        this.corner = corner;
        return this;
    }

    public GuideBuilder setHighTargetPaddingTop(int padding) {
        this.paddingTop = padding;
        return this;
    }

    public GuideBuilder setHighTargetPaddingRight(int padding) {
        this.paddingRight = padding;
        return this;
    }

    public GuideBuilder setHighTargetPaddingBottom(int padding) {
        this.paddingBottom = padding;
        return this;
    }

    /**
     * true 时蒙板也盖住目标（不留高亮孔）
     */
    public GuideBuilder setOverlayTarget(boolean overlayTarget) {
        this.overlayTarget = overlayTarget;
        return this;
    }

    /**
     * false 时只有点击高亮区域才关闭引导层，true 时点击任意处都关闭
     */
    public GuideBuilder setOutsideTouchable(boolean outsideTouchable) {
        this.outsideTouchable = outsideTouchable;
        return this;
    }

    public GuideBuilder setOnVisibilityChangedListener(OnVisibilityChangedListener listener) {
        this.listener = listener;
        return this;
    }

    public GuideBuilder addComponent(Component component) {
        components.add(component);
        return this;
    }

    public Guide createGuide() {
        return new Guide(this);
    }

    /**
     * onShown follows attaching the mask; onDismiss follows detaching it and clearing the Guide's
     * mask field.
     */
    public interface OnVisibilityChangedListener {
        void onShown();

        void onDismiss();
    }
}
