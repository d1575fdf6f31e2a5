/*
 * Base activity for the MVP layer: onCreate registers the activity with XApplication, inflates the
 * subclass layout, creates and attaches a presenter, then runs the initView, initListener and
 * initData hooks in that order. The presenter is reattached on every resume, then detached and
 * dropped on destroy, when the activity is also unregistered. Activity results are forwarded to
 * the shared RxUtils helper.
 */
package com.elvatra.mvpframework.activity.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v7.app.AppCompatActivity;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.XApplication;
import com.elvatra.mvpframework.presenter.XBasePresenter;
import com.elvatra.mvpframework.view.IBaseView;

public abstract class XBaseActivity <T extends XBasePresenter> extends AppCompatActivity implements IBaseView {

    protected Activity mContext;

    protected T mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The cast fails when the application class is not an XApplication; the exception is
        // printed and the activity goes untracked.
        try {
            ((XApplication) getApplication()).addActivity(this);
        } catch (Exception ex){
            ex.printStackTrace();
        }
        mContext = this;
        super.onCreate(savedInstanceState);
        int layout = getLayout();
        // A layout of 0 or less skips inflation, and then initView never runs, because only the
        // setContentView override calls it.
        if (layout > 0) setContentView(getLayout());
        mPresenter = createPresenter();
        // A subclass that returns null gets a plain XBasePresenter, so mPresenter is non-null from
        // here until onDestroy.
        if (mPresenter == null) mPresenter = (T) new XBasePresenter();
        mPresenter.attachView(this);
        mPresenter.setContext(this);
        try {
            initListener();
            initData();
        } catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        try {
            initView();
        } catch (Exception ex){
            ex.printStackTrace();
        }
    }

    protected abstract int getLayout();

    protected abstract void initView();

    protected abstract void initListener();

    protected abstract void initData();

    /**
     * 创建P层，子类可以修改
     */
    protected abstract T createPresenter();

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.attachView(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
        mPresenter = null;

        try {
            ((XApplication) getApplication()).removeActivity(this);
        } catch (Exception ex){
            ex.printStackTrace();
        }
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        X.rx().onActivityResult(requestCode, resultCode, data);
    }

    protected void exit(){
        ((XApplication) getApplication()).onTerminate();
    }
}
