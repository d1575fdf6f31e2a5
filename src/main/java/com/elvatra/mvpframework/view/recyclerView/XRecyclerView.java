/*
 * A refresh layout that builds its content in code: a vertical RecyclerView with an
 * XRecyclerViewAdapter, plus a normal refresh header and footer. Callers reach the list, the
 * adapter and the footer holder through the getters. The nested holder can show or hide the
 * footer's loading-more spinner.
 */
package com.elvatra.mvpframework.view.recyclerView;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

/**
 * 带下拉刷新、上拉加载的列表：BGARefreshLayout内含一个RecyclerView和XRecyclerViewAdapter
 */
public class XRecyclerView extends BGARefreshLayout {

    private RecyclerView recyclerView;
    private XRecyclerViewAdapter adapter;
    private XRefreshViewHolder refreshViewHolder;

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        // LinearLayoutManager lays the items out as a vertical list by default.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new XRecyclerViewAdapter();
        recyclerView.setAdapter(adapter);
        // 高度取剩余空间，加载更多的底部视图显示时不被挤出
        addView(recyclerView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        refreshViewHolder = new XRefreshViewHolder(context);
        // Kept in a field so getRefreshViewHolder returns the same holder the layout uses.
        setRefreshViewHolder(refreshViewHolder);
        // 内容视图由代码加入，代码创建时也要让BGARefreshLayout找到它（布局加载时会再调一次，无害）
        onFinishInflate();
    }

    public XRecyclerViewAdapter getAdapter() {
        return adapter;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public XRefreshViewHolder getRefreshViewHolder() {
        return refreshViewHolder;
    }

    /**
     * 默认刷新样式，可显示/隐藏加载更多的旋转图
     */
    public static class XRefreshViewHolder extends BGANormalRefreshViewHolder {

        public XRefreshViewHolder(Context context) {
            // Passing true enables the loading-more footer in the base holder.
            super(context, true);
        }

        public void showLoadingMoreImg() {
            // Null-checked because the inherited footer image may not exist yet, in which case the
            // call does nothing.
            if (mFooterChrysanthemumIv != null) {
                mFooterChrysanthemumIv.setVisibility(View.VISIBLE);
            }
        }

        public void hideLoadingMoreImg() {
            if (mFooterChrysanthemumIv != null) {
                mFooterChrysanthemumIv.setVisibility(View.GONE);
            }
        }
    }
}
