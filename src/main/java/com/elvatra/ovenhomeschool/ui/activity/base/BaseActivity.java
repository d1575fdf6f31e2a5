/*
 * Base activity that stores the layout's toolbar once content is set and offers a title setter
 * that tolerates its absence; BaseFragment reads the protected toolbar field from its host.
 */
package com.elvatra.ovenhomeschool.ui.activity.base;

import android.view.View;

import com.elvatra.mvpframework.activity.base.XBaseActivity;
import com.elvatra.mvpframework.view.Toolbar;
import com.elvatra.ovenhomeschool.R;

/**
 * App 的 Activity 基类：布局里有 @id/toolbar 时取到标题栏
 */
public abstract class BaseActivity<T extends BasePresenter> extends XBaseActivity<T> implements View.OnClickListener {

    protected Toolbar toolbar;

    /**
     * setContentView 填充布局后、initView 之前调用，子类在 initView 里即可设置标题
     */
    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // findViewById returns null when the layout has no R.id.toolbar, so toolbar may stay null
        // and setTopTitle then does nothing.
        toolbar = findViewById(R.id.toolbar);
    }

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
