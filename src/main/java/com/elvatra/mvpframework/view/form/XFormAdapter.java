/*
 * Abstract form adapter whose view type is the row's type field. Subclasses supply one holder
 * factory per kind, and the adapter hands each holder the row at its position.
 */
package com.elvatra.mvpframework.view.form;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

/**
 * 表单适配器：按XFormInfo的type取文本(1)、编辑(2)、跳转(3)三种Holder
 */
public abstract class XFormAdapter extends RecyclerView.Adapter<XBaseFormHolder> {

    private final List<XFormInfo> data;
    /**
     * Package-visible so XBaseFormHolder can read it. When it is null, holders use their view's
     * context.
     */
    final Context mContext;

    public XFormAdapter(List<XFormInfo> data, Context context) {
        this.data = data;
        this.mContext = context;
    }

    protected abstract XBaseFormHolder getTextHolder(ViewGroup parent);

    protected abstract XBaseFormHolder getEditHolder(ViewGroup parent);

    protected abstract XBaseFormHolder getJumpHolder(ViewGroup parent);

    @Override
    public int getItemViewType(int position) {
        return data.get(position).getType();
    }

    @Override
    public XBaseFormHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 2:
                return getEditHolder(parent);
            case 3:
                return getJumpHolder(parent);
            // Type 1 and any unknown type fall back to the text holder, so type 0 or 7 renders as
            // text.
            default:
                return getTextHolder(parent);
        }
    }

    @Override
    public void onBindViewHolder(XBaseFormHolder holder, int position) {
        holder.bindData(data.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list shows an empty form.
        return data == null ? 0 : data.size();
    }
}
