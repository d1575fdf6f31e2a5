/*
 * One item kind for XRecyclerViewAdapter: it supplies the layout to inflate and wraps the inflated
 * view in an XViewHolder.
 */
package com.elvatra.mvpframework.view.recyclerView;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 一种列表条目：给出条目布局并创建其XViewHolder，由XRecyclerViewAdapter.bindHolder注册
 */
public abstract class IViewHolder {

    /**
     * 列表所在的Context，适配器在创建条目前赋值
     */
    protected Context mContext;

    public abstract int getLayout();

    protected abstract XViewHolder create(View view, RecyclerView.Adapter adapter);
}
