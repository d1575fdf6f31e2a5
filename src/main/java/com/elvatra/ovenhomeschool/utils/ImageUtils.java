/*
 * Wraps Glide loads for the app's image slots. Each method expands the server path with
 * XMetaUrl.getUrlAll, then binds the result to an ImageView, a custom bitmap target, or a
 * SuperTextView. The circular variants decode a bitmap, centre-crop it and wrap it with toCircle.
 */
package com.elvatra.ovenhomeschool.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.elvatra.mvpframework.XMetaUrl;
import com.elvatra.mvpframework.utils.XScreenUtils;
import com.elvatra.ovenhomeschool.ui.widget.textview.SuperTextView;

/**
 * Glide 图片加载；服务器给出的相对路径由 XMetaUrl.getUrlAll 补全为完整地址
 */
public class ImageUtils {

    /**
     * 加载图片，加载中和失败时显示 placeholder
     */
    public static void showImageView(Context context, int placeholder, String url, ImageView imageView) {
        Glide.with(context).load(XMetaUrl.getUrlAll(url))
                .placeholder(placeholder).error(placeholder)
                .into(imageView);
    }

    /**
     * 加载为圆形图片（头像）
     */
    public static void showImageViewToCircle(final Context context, int placeholder, String url, ImageView imageView) {
        // Glide's bitmap target shows the placeholder and error drawables as given, so only a
        // successfully loaded image is made circular.
        Glide.with(context).load(XMetaUrl.getUrlAll(url)).asBitmap()
                .placeholder(placeholder).error(placeholder).centerCrop()
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        getView().setImageDrawable(toCircle(context, resource));
                    }
                });
    }

    /**
     * 加载成功才显示控件，失败时隐藏（GONE）
     */
    public static void showImageViewGone(Context context, final ImageView imageView, String url) {
        Glide.with(context).load(XMetaUrl.getUrlAll(url))
                .listener(new RequestListener<String, GlideDrawable>() {
                    // Both callbacks return false, so Glide still applies its normal handling to
                    // the ImageView; they only toggle visibility.
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        imageView.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        // Visibility is restored here because an earlier failed load through this
                        // method may have left the view GONE.
                        imageView.setVisibility(View.VISIBLE);
                        return false;
                    }
                })
                .into(imageView);
    }

    /**
     * 圆形图片显示在 SuperTextView 右侧（加载中和失败时为 placeholder）
     */
    public static void showRightTvDrawableRight(final Context context, String url, int placeholder, final SuperTextView superTextView) {
        // 40 dp matches the SuperTextView image limit, so the centre-cropped square bitmap is
        // shown without rescaling.
        int size = XScreenUtils.dip2px(context, 40);
        Glide.with(context).load(XMetaUrl.getUrlAll(url)).asBitmap()
                .placeholder(placeholder).error(placeholder).centerCrop()
                .into(new SimpleTarget<Bitmap>(size, size) {
                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        // When Glide passes null here, setRightTvDrawableRight clears the right
                        // image.
                        superTextView.setRightTvDrawableRight(placeholder);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        superTextView.setRightTvDrawableRight(errorDrawable);
                    }

                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        superTextView.setRightTvDrawableRight(toCircle(context, resource));
                    }
                });
    }

    /**
     * Built with the app resources so the drawable uses the display density; setCircular clips the
     * bitmap to a circle.
     */
    private static RoundedBitmapDrawable toCircle(Context context, Bitmap bitmap) {
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
        drawable.setCircular(true);
        return drawable;
    }
}
