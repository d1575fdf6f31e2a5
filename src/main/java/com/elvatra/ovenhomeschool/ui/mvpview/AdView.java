/*
 * View contract for an ad screen: the presenter supplies the ad image path and reports whether
 * loading succeeded or failed.
 */
package com.elvatra.ovenhomeschool.ui.mvpview;

import com.elvatra.mvpframework.view.IBaseView;

public interface AdView extends IBaseView {

    /**
     * 广告图片 路径
     */
    void setAdImg(String imgUrl);

    /**
     * 加载成功
     */
    void loadSuccess();

    /**
     * 加载失败
     */
    void loadFailed();
}
