/*
 * Implements IBaseView's progress, finish and error callbacks with empty bodies, so an instance
 * accepts each of these reports and ignores it.
 */
package com.elvatra.mvpframework.model;

import com.elvatra.mvpframework.view.IBaseView;

public class XDataModel  implements IBaseView{

    /**
     * 加载进度
     *
     * @param total
     * @param current
     */
    @Override
    public void showLoading(long total, long current) {

    }

    /**
     * 请求结束
     */
    @Override
    public void onFinished() {
    }

    /**
     * 请求错误
     *
     * @param throwable
     */
    @Override
    public void onError(Throwable throwable) {

    }
}
