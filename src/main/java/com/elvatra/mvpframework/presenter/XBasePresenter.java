/*
 * Base presenter holding a view reference, an Activity context and a model. fetch lazily creates
 * an XRequestEntityModel when no model was set, taking the entity class from the callback's type,
 * then passes the request to the model together with the context. setModel can supply a different
 * model beforehand. attachView and detachView manage the view, and detachView also drops the
 * context.
 */
package com.elvatra.mvpframework.presenter;

import android.app.Activity;
import android.app.Dialog;

import com.elvatra.mvpframework.model.IBaseModel;
import com.elvatra.mvpframework.model.XRequestEntityModel;
import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.elvatra.mvpframework.utils.http.XCallback;
import com.elvatra.mvpframework.view.IBaseView;

public class XBasePresenter<T extends IBaseView> {

    protected T mViewRef;

    protected IBaseModel mBaseModel;

    protected Activity context;

    public void setContext(Activity context) {
        this.context = context;
    }

    /**
     * The model is created only on the first fetch and is kept afterwards, so the class taken from
     * that first callback stays for later calls with other callback types. A callback of none of
     * the three entity kinds gives a model built with Object.class.
     */
    public void fetch(ParamsMap paramsMap, String url, XCallback callback) {
        if (mBaseModel == null) {
            if (callback instanceof XCallback.XCallbackEntity) {
                mBaseModel = new XRequestEntityModel(((XCallback.XCallbackEntity) callback).getTClass());
            } else if (callback instanceof XCallback.XCallbackEntityPage) {
                mBaseModel = new XRequestEntityModel(((XCallback.XCallbackEntityPage) callback).getTClass());
            } else if (callback instanceof XCallback.XCallbackEntityList) {
                mBaseModel = new XRequestEntityModel(((XCallback.XCallbackEntityList) callback).getTClass());
            } else {
                mBaseModel = new XRequestEntityModel(Object.class);
            }
        }
        if (mBaseModel == null) {
            throw new NullPointerException("mBaseModel不能为空");
        }
        // The context passed here is the one from setContext, and it is null after detachView.
        mBaseModel.loadData(context, paramsMap, url, callback);

    }

    public void fetch(ParamsMap paramsMap, String url, Dialog dialog, XCallback callback) {
        if (mBaseModel == null) {
            if (callback instanceof XCallback.XCallbackEntity) {
                mBaseModel = new XRequestEntityModel(((XCallback.XCallbackEntity) callback).getTClass());
            } else if (callback instanceof XCallback.XCallbackEntityPage) {
                mBaseModel = new XRequestEntityModel(((XCallback.XCallbackEntityPage) callback).getTClass());
            } else if (callback instanceof XCallback.XCallbackEntityList) {
                mBaseModel = new XRequestEntityModel(((XCallback.XCallbackEntityList) callback).getTClass());
            } else {
                mBaseModel = new XRequestEntityModel(Object.class);
            }
        }
        if (mBaseModel == null) {
            throw new NullPointerException("mBaseModel不能为空");
        }
        mBaseModel.loadData(context, paramsMap, url, dialog, callback);
    }

    /**
     * Returns this so the call can be chained. Set it before the first fetch, since fetch only
     * creates a model when none exists.
     */
    public XBasePresenter setModel(IBaseModel model) {
        mBaseModel = model;
        return this;
    }

    /**
     * 关联View
     *
     * @param view
     */
    public void attachView(T view) {
        this.mViewRef = view;
    }

    /**
     * 解除关联View
     */
    public void detachView() {
        // The context is cleared only when a view was attached; with no view, the call leaves it
        // in place.
        if (mViewRef != null) {
            this.mViewRef = null;
            context = null;
        }
    }


    /**
     * 获取View
     *
     * @return
     */
    protected T getView() {
        return mViewRef;
    }


}
