/*
 * Stores the Application passed at creation and declares no other members.
 */
package com.elvatra.mvpframework.utils.Image;

import android.app.Application;

/**
 * 图片工具，X.init时创建（图片加载由应用的ImageUtils用Glide完成）
 */
public class XImageUtils {

    private Application application;

    public XImageUtils(Application application) {
        this.application = application;
    }
}
