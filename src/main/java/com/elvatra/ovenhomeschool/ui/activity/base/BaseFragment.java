/*
 * Gives fragments a toolbar. onCreate first borrows the host BaseActivity's toolbar when
 * changeToolbar is set. initViews then replaces it with one from the fragment's own layout if
 * there is one, shows or hides the back arrow from showBack, and only then calls the subclass
 * initView.
 */
package com.elvatra.ovenhomeschool.ui.activity.base;

import android.os.Bundle;
import android.view.View;

import com.elvatra.mvpframework.activity.base.XBaseFragment;
import com.elvatra.mvpframework.view.Toolbar;
import com.elvatra.ovenhomeschool.R;

/**
 * App 的 Fragment 基类：标题栏、返回箭头
 */
public abstract class BaseFragment<T extends BasePresenter> extends XBaseFragment<T> implements View.OnClickListener {

    protected Toolbar toolbar;
    /**
     * 布局里没有标题栏时，是否由本 Fragment 设置宿主 Activity 的标题栏（子类在 super.onCreate 之前修改）
     */
    protected boolean changeToolbar = true;
    /**
     * 标题栏是否显示返回箭头（子类在 getLayout 里修改）
     */
    protected boolean showBack = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a BaseActivity host exposes toolbar; any other host leaves it null unless initViews
        // finds one in this layout.
        if (changeToolbar && mContext instanceof BaseActivity) {
            toolbar = ((BaseActivity) mContext).toolbar;
        }
    }

    @Override
    protected void initViews(View mView, Bundle savedInstanceState) {
        // A toolbar in the fragment's own layout takes precedence over the borrowed one, so
        // setTopTitle then changes this fragment's bar, not the host's.
        Toolbar own = mView.findViewById(R.id.toolbar);
        if (own != null) {
            toolbar = own;
        }
        View back = mView.findViewById(R.id.img_back);
        if (back != null) {
            // GONE rather than INVISIBLE, so the hidden arrow also gives up its space.
            back.setVisibility(showBack ? View.VISIBLE : View.GONE);
        }
        // Called last, so toolbar and the arrow are already settled and subclasses may call
        // setTopTitle inside initView.
        initView(mView, savedInstanceState);
    }

    protected abstract void initView(View view, Bundle savedInstanceState);

    /**
     * 设置标题栏标题
     */
    public void setTopTitle(String title) {
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    @Override
    public void onClick(View v) {

    }
}
