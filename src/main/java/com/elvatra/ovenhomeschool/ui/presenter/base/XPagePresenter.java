/*
 * Base presenter for paged lists shown in a BGARefreshLayout. setRecyclerView takes the view's
 * XRecyclerView once, registers this presenter as the refresh delegate and starts a refresh.
 * Pull-to-refresh and load-more both end in load, which posts getParamsMap to getURL. The JSON
 * goes to onXSuccess and the subclass's setData, or to onXFail, and onXFinished then ends both
 * indicators. isLoad gates load-more: refresh clears it, and this class never sets it true.
 * Subclasses supply the URL, the parameters and the parsing.
 */
package com.elvatra.ovenhomeschool.ui.presenter.base;

import android.text.TextUtils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.XLogUtil;
import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.elvatra.mvpframework.utils.http.XCallback;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.elvatra.ovenhomeschool.ui.activity.base.BasePresenter;

import java.util.ArrayList;

import org.json.JSONObject;

public abstract class XPagePresenter<T extends XPageView> extends BasePresenter<T> implements BGARefreshLayout.BGARefreshLayoutDelegate {
    /**
     * Null until setRecyclerView runs, so refreshing, onXFinished and onLoadNoData need
     * setRecyclerView called first.
     */
    protected XRecyclerView mRecyclerView;
    /**
     * Decides whether load-more fires another request. It is false by default and reset by
     * refresh, and this class never sets it true.
     */
    protected boolean isLoad;

    // 初始化 Presenter
    public abstract void initPresenter();

    // 设置列表
    protected void setRecyclerView() {
        if (getView() != null) {
            // The null check makes repeat calls do nothing: the delegate is not registered again
            // and no second refresh starts.
            if (mRecyclerView == null) {
                mRecyclerView = getView().getRecyclerView();
                mRecyclerView.setDelegate(this);
                refreshing();
            }
        }
    }

    // 正在刷新
    protected void refreshing() {
        if (getView() != null) {
            // This only drives the layout's refresh state; the request itself comes from
            // onBGARefreshLayoutBeginRefreshing.
            mRecyclerView.beginRefreshing();
        }
    }

    // 刷新实现
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        if (getView() != null) {
            refresh();
            // Shows the load-more image again, undoing a hide from an earlier load-more attempt
            // made while isLoad was false.
            mRecyclerView.getRefreshViewHolder().showLoadingMoreImg();
        }
    }

    // 加载实现
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        if (getView() != null) {
            // Returning true keeps the load-more footer active until onXFinished ends it;
            // returning false means no request was made, and the image is hidden.
            if (isLoad) {
                load();
                return true;
            } else {
                mRecyclerView.getRefreshViewHolder().hideLoadingMoreImg();
                return false;
            }
        }
        return false;
    }

    // 刷新时调用
    public void refresh() {
        if (getView() != null) {
            // Before the request, the view is marked as having data and isLoad is cleared, so
            // load-more stays off until a subclass sets it true again.
            getView().hasShowData(true);
            isLoad = false;
            load();
        }
    }

    // 加载时调用
    public void load() {
        if (getView() != null) {
            // getParamsMap and getURL are read on every call, so a subclass can change page or
            // filter values between requests.
            X.http().post(context, getParamsMap(), getURL(), new XCallback.XCallbackJson() {
                @Override
                public void onSuccess(JSONObject data) {
                    if (getView() != null) {
                        onXSuccess(data);
                    }
                }

                @Override
                public void onFail(String msg) {
                    if (getView() != null) {
                        onXFail(msg);
                    }
                    // The message is logged even when the view is gone; with a view attached,
                    // onXFail logs it as well.
                    XLogUtil.e(msg);
                }

                @Override
                public void onFinished() {
                    // Both indicators are cleared here rather than in onSuccess or onFail.
                    if (getView() != null) {
                        onXFinished();
                    }
                }
            });
        }
    }

    // 请求成功
    protected void onXSuccess(JSONObject result) {
        // Only an empty string counts as no data. For example, an empty object prints as "{}",
        // which is not empty, so it still reaches setData.
        if (!TextUtils.isEmpty(result.toString())) {
            if (getView() != null) {
                getView().hasShowData(true);
            }
            // setData receives the raw JSON text; the subclass parses it and fills the list.
            setData(result.toString());
        } else {
            onLoadNoData();
        }
    }

    // 请求失败
    protected void onXFail(String msg) {
        // A failed request clears the whole list, including rows from earlier pages when the
        // failure happens during load-more.
        onLoadNoData();
        XLogUtil.e(msg);
    }

    // 请求结束
    protected void onXFinished() {
        if (getView() != null) {
            // Both are ended because load serves both refresh and load-more, and this class does
            // not record which one started the request.
            mRecyclerView.endRefreshing();
            mRecyclerView.endLoadingMore();
        }
    }

    // 无数据时
    protected void onLoadNoData() {
        // The adapter is emptied first, and then the view is told there is no data.
        mRecyclerView.getAdapter().setData(0, new ArrayList());
        getView().hasShowData(false);
    }

    protected abstract String getURL();

    protected abstract ParamsMap getParamsMap();

    protected abstract Class getClazz();

    /**
     * Called with the response text after every successful request whose text is non-empty.
     */
    protected abstract void setData(String result);
}
