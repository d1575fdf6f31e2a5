/*
 * Base item holder for XRecyclerViewAdapter. It registers itself as the item click listener, lets
 * subclasses find their views in initView during construction, and stores the bound object in
 * itemData before onBindData.
 */
package com.elvatra.mvpframework.view.recyclerView;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表条目Holder：构造时initView，绑定时onBindData，点击条目时onClick
 */
public abstract class XViewHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {

    protected T itemData;
    protected Context mContext;
    /**
     * The adapter passed in through IViewHolder.create, kept for subclasses.
     */
    protected RecyclerView.Adapter adapter;

    public XViewHolder(View itemView, RecyclerView.Adapter adapter) {
        super(itemView);
        this.adapter = adapter;
        mContext = itemView.getContext();
        itemView.setOnClickListener(this);
        initView(itemView);
    }

    void bindData(T data) {
        itemData = data;
        onBindData(data);
    }

    protected abstract void initView(View rootView);

    protected abstract void onBindData(T itemData);
}
