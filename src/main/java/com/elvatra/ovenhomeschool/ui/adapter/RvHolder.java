/*
 * Base ViewHolder that puts one click listener on the whole row at construction and reports clicks
 * as the clicked view's ID and the adapter position; subclasses fill the row in bindHolder.
 */
package com.elvatra.ovenhomeschool.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 通用 ViewHolder：点击条目时回调 listener.onItemClick(控件 id, 条目位置)
 */
public abstract class RvHolder<T> extends RecyclerView.ViewHolder {

    protected RvListener listener;

    public RvHolder(View itemView, int type, RvListener listener) {
        super(itemView);
        this.listener = listener;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not bind time, so it stays right after
                // inserts or removals. It is NO_POSITION while the row is being removed, and such
                // clicks are dropped.
                int position = getAdapterPosition();
                if (RvHolder.this.listener != null && position != RecyclerView.NO_POSITION) {
                    // v is itemView, so the ID passed is the row root's ID, or View.NO_ID when it
                    // has none.
                    RvHolder.this.listener.onItemClick(v.getId(), position);
                }
            }
        });
    }

    public abstract void bindHolder(T t, int position);
}
