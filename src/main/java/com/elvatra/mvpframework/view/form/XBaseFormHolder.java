/*
 * Base holder for form rows. The row view is its own click target, subclasses build their views in
 * initView during construction, and XFormAdapter calls bindData, which stores the row before
 * onBindData.
 */
package com.elvatra.mvpframework.view.form;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 表单行Holder：构造时initView，绑定时onBindData，点击行时onClick
 */
public abstract class XBaseFormHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {

    protected View rootView;
    protected T itemData;
    protected Context mContext;

    public XBaseFormHolder(View itemView, XFormAdapter adapter) {
        super(itemView);
        rootView = itemView;
        // Uses the adapter's context when one was given, and otherwise the row view's context.
        mContext = adapter.mContext != null ? adapter.mContext : itemView.getContext();
        rootView.setOnClickListener(this);
        initView();
    }

    void bindData(T data) {
        itemData = data;
        onBindData(data);
    }

    protected abstract void initView();

    protected abstract void onBindData(T itemData);
}
