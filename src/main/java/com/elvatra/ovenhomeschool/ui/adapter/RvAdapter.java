/*
 * Generic list adapter. onCreateViewHolder inflates the layout from getLayoutId(viewType) and
 * wraps it with getHolder. onBindViewHolder passes list.get(position) and the position to the
 * holder's bindHolder. The list and listener are stored as given and shared with subclasses.
 */
package com.elvatra.ovenhomeschool.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 通用 RecyclerView 适配器：子类给出条目布局和对应的 RvHolder
 */
public abstract class RvAdapter<T> extends RecyclerView.Adapter<RvHolder> {

    protected Context context;
    protected List<T> list;
    protected RvListener listener;
    private LayoutInflater inflater;

    public RvAdapter(Context context, List<T> list, RvListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
        // The inflater comes once from the constructor's context and is reused for every row.
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RvHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches rows itself; parent still supplies
        // the layout params.
        View view = inflater.inflate(getLayoutId(viewType), parent, false);
        return getHolder(view, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RvHolder holder, int position) {
        // The raw RvHolder makes this an unchecked call, so a holder whose T does not match the
        // list type fails with a ClassCastException only at bind time.
        holder.bindHolder(list.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are bound and list.get is never reached.
        return list == null ? 0 : list.size();
    }

    protected abstract int getLayoutId(int viewType);

    protected abstract RvHolder getHolder(View view, int viewType);
}
