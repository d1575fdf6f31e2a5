/*
 * Base fragment for the MVP layer, built like XBaseActivity: onAttach keeps the host activity, and
 * onCreate builds and attaches a presenter. onCreateView inflates the subclass layout, then runs
 * initViews, initListener and initData in that order. Exceptions from those three hooks are
 * printed and swallowed, so the view is still returned. The presenter is detached on destroy, and
 * activity results are forwarded to the shared RxUtils helper.
 */
package com.elvatra.mvpframework.activity.base;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvatra.mvpframework.R;
import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.presenter.XBasePresenter;
import com.elvatra.mvpframework.utils.StatusBarUtil;
import com.elvatra.mvpframework.view.IBaseView;

public abstract class XBaseFragment<T extends XBasePresenter> extends Fragment implements IBaseView {

    protected T mPresenter;

    protected View mView;

    protected Activity mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Assumes the context is an Activity; any other context throws ClassCastException here.
        mContext = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
        if (mPresenter == null) mPresenter = (T) new XBasePresenter();
        mPresenter.attachView(this);
        if (mContext == null) mContext = getActivity();
        mPresenter.setContext(mContext);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        if (mContext == null) mContext = getActivity();
        // Sets the host's status bar to the transparent colour each time the view is created.
        StatusBarUtil.setStatusBarColor(mContext, R.color.transparent);
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        mView = LayoutInflater.from(mContext).inflate(getLayout(), container, false);
        try {
            initViews(mView, savedInstanceState);
            initListener();
            initData();
        } catch (Exception ex){
            ex.printStackTrace();
        }
        return mView;
    }

    protected abstract int getLayout();

    protected abstract void initViews(View mView, Bundle savedInstanceState);

    protected abstract void initListener();

    protected abstract void initData();

    /**
     * 创建P层，子类可以修改
     */
    protected abstract T createPresenter();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unlike XBaseActivity, this keeps the presenter reference after detaching it.
        mPresenter.detachView();
    }

    @Override
    public void showLoading(long total, long current) {

    }

    @Override
    public void onError(Throwable ex) {

    }

    @Override
    public void onFinished() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        X.rx().onActivityResult(requestCode, resultCode, data);
    }
}
