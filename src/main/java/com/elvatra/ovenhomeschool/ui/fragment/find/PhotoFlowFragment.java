/*
 * Shows a photo feed as a three-column staggered vertical grid, with an empty-state panel when
 * there is nothing to show. initView finds the list and empty-state views and sets the layout
 * manager and item spacing. initData hands loading to the presenter. getRecyclerView and
 * hasShowData implement PhotoFlowView, exposing the list and the empty-state switch to whatever
 * drives this view.
 */
package com.elvatra.ovenhomeschool.ui.fragment.find;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvatra.mvpframework.utils.StatusBarUtil;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.elvatra.ovenhomeschool.R;
import com.elvatra.ovenhomeschool.ui.activity.base.BaseFragment;
import com.elvatra.ovenhomeschool.ui.mvpview.find.PhotoFlowView;
import com.elvatra.ovenhomeschool.ui.presenter.find.PhotoFlowPresenter;
import com.elvatra.ovenhomeschool.utils.SpacesItemDecoration;

import java.util.ArrayList;

/**
 * description : 图片流
 */
public class PhotoFlowFragment extends BaseFragment<PhotoFlowPresenter> implements PhotoFlowView {

    protected XRecyclerView recyclerView;
    protected ImageView ivNotData;
    protected TextView tvNotData;
    protected LinearLayout layoutNotData;

    private RecyclerView.LayoutManager mLayoutManager;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        StatusBarUtil.transparencyBar(mContext);
        recyclerView = view.findViewById(R.id.recycler_view);
        ivNotData = view.findViewById(R.id.iv_not_data);
        tvNotData = view.findViewById(R.id.tv_not_data);
        layoutNotData = view.findViewById(R.id.layout_not_data);

        int spanCount = 3;
        // Three columns stacked vertically. A staggered layout lets cells of different heights
        // pack without lining up in rows.
        mLayoutManager = new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.getRecyclerView().setLayoutManager(mLayoutManager);
        // The value 10 is handed to SpacesItemDecoration, which decides how it turns into gaps
        // between cells.
        SpacesItemDecoration itemDecoration = new SpacesItemDecoration(10);
        recyclerView.getRecyclerView().addItemDecoration(itemDecoration);
    }

    @Override
    protected PhotoFlowPresenter createPresenter() {
        return new PhotoFlowPresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_photo_flow;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // With no presenter set, nothing is loaded and the list stays as initView left it.
        if (mPresenter != null) {
            mPresenter.initPresenter();
        }
    }

    @Override
    public XRecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void hasShowData(boolean has) {
        // When there is no data, the adapter is reset to an empty list, so items from an earlier
        // load do not linger behind the empty panel.
        if (!has) {
            recyclerView.getAdapter().setData(0, new ArrayList());
        }
        // The empty panel is hidden (GONE) when has is true and shown (VISIBLE) when it is false.
        layoutNotData.setVisibility(has ? View.GONE : View.VISIBLE);
    }
}
