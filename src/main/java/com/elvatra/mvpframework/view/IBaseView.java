package com.elvatra.mvpframework.view;

/**
 * MVP的View层接口：请求进度、结束与错误回调
 */
public interface IBaseView {

    /**
     * 加载进度
     */
    void showLoading(long total, long current);

    /**
     * 请求结束
     */
    void onFinished();

    /**
     * 请求错误
     */
    void onError(Throwable throwable);
}
