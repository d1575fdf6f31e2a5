/*
 * Shows a list of video series, with an empty-state panel when there is nothing to show. Views are
 * found in initView, and the presenter is started in initData. getRecyclerView and hasShowData let
 * the list be filled or emptied. No layout manager is set in this class. Pausing the fragment
 * stops playback in every JZVideoPlayer.
 */
package com.elvatra.ovenhomeschool.ui.fragment.find;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;

import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.elvatra.ovenhomeschool.R;
import com.elvatra.ovenhomeschool.ui.activity.base.BaseFragment;
import com.elvatra.ovenhomeschool.ui.mvpview.find.VideoSeriesView;
import com.elvatra.ovenhomeschool.ui.presenter.find.VideoSeriesPresenter;

import java.util.ArrayList;

/**
 * description : 视频系列
 */
public class VideoSeriesFragment extends BaseFragment<VideoSeriesPresenter> implements VideoSeriesView {

    protected XRecyclerView recyclerView;
    protected ImageView ivNotData;
    protected TextView tvNotData;
    protected LinearLayout layoutNotData;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        recyclerView = view.findViewById(R.id.recycler_view);
        ivNotData = view.findViewById(R.id.iv_not_data);
        tvNotData = view.findViewById(R.id.tv_not_data);
        layoutNotData = view.findViewById(R.id.layout_not_data);
    }

    @Override
    protected VideoSeriesPresenter createPresenter() {
        return new VideoSeriesPresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_video_series;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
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
        if (!has) {
            // Clearing the adapter on no data keeps old entries from staying under the empty
            // panel.
            recyclerView.getAdapter().setData(0, new ArrayList());
        }
        layoutNotData.setVisibility(has ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releasing all players on pause stops video from playing on after the fragment leaves the
        // foreground.
        JZVideoPlayer.releaseAllVideos();
    }
}
