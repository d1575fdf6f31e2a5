/*
 * Sets up a screen with two tabs over a pager that holds a photo-flow page and a video-series
 * page. The tab text colours always follow the pager position through selectTab, whether the user
 * taps a tab, which only moves the pager, or swipes. initListener and initData both use the views
 * found in initView, so initView must run before them. Any video playback is released whenever the
 * selected page changes.
 */
package com.elvatra.ovenhomeschool.ui.fragment.find;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;

import com.elvatra.mvpframework.adapter.XFragmentPagerAdapter;
import com.elvatra.mvpframework.utils.StatusBarUtil;
import com.elvatra.mvpframework.view.viewPager.XViewPager;
import com.elvatra.ovenhomeschool.R;
import com.elvatra.ovenhomeschool.ui.activity.base.BaseFragment;
import com.elvatra.ovenhomeschool.ui.activity.base.BasePresenter;

import java.util.ArrayList;

/**
 * description : 发现，图片流和视频系列两页
 */
public class FindFragment extends BaseFragment<BasePresenter> {

    protected TextView tvPhoto;
    protected TextView tvVideo;
    protected XViewPager viewPager;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        StatusBarUtil.transparencyBar(mContext);
        tvPhoto = view.findViewById(R.id.tv_photo);
        tvVideo = view.findViewById(R.id.tv_video);
        viewPager = view.findViewById(R.id.view_pager);
    }

    /**
     * No presenter is created; this fragment makes no requests of its own and only hosts the two
     * child pages.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayout() {
        // The inherited showBack flag is cleared here, as a side effect of supplying the layout.
        showBack = false;
        return R.layout.fragment_find;
    }

    @Override
    protected void initListener() {
        tvPhoto.setOnClickListener(this);
        tvVideo.setOnClickListener(this);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Runs for swipes and for setCurrentItem calls from onClick, so tab colours are
                // updated in one place only.
                selectTab(position);
                // 离开视频页时停止播放
                JZVideoPlayer.releaseAllVideos();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected void initData() {
        setTopTitle(getString(R.string.text_find));
        ArrayList<Fragment> fList = new ArrayList<>();
        fList.add(new PhotoFlowFragment());
        fList.add(new VideoSeriesFragment());
        // The limit equals the page count, so both child pages stay alive and keep their state
        // while the other tab is shown.
        viewPager.setOffscreenPageLimit(fList.size());
        // Uses the child fragment manager because the pages are nested inside this fragment.
        viewPager.setAdapter(new XFragmentPagerAdapter(getChildFragmentManager(), fList));
        // The pager does not report the first page as selected, so the first tab is coloured here
        // by hand.
        selectTab(0);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_photo:
                // Indices match the order in which the pages were added in initData: 0 is the
                // photo flow, 1 the video series.
                viewPager.setCurrentItem(0);
                break;
            case R.id.tv_video:
                viewPager.setCurrentItem(1);
                break;
            default:
                break;
        }
    }

    private void selectTab(int position) {
        int active = getResources().getColor(R.color.colorLoginText);
        int inactive = getResources().getColor(R.color.text_hint);
        // Exactly one tab gets the active colour; any other position would leave both tabs
        // inactive.
        tvPhoto.setTextColor(position == 0 ? active : inactive);
        tvVideo.setTextColor(position == 1 ? active : inactive);
    }
}
