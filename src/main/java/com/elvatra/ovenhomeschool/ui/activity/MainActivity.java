/*
 * Main screen with four pages (dynamic, find, course, my) in a pager that cannot be swiped, driven
 * by a bottom navigation bar. Both the pager listener and the tab listener write the shared
 * lastSelectedPosition and skip any position that is already current. This stops each from
 * re-triggering the other when it updates its counterpart. Any inline video is released on page
 * change and on pause. Back presses need a second press within two seconds to exit. After setup
 * the presenter is asked for a download link, and setUpLoad offers to open it.
 */
package com.elvatra.ovenhomeschool.ui.activity;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.elvatra.mvpframework.adapter.XFragmentPagerAdapter;
import com.elvatra.mvpframework.utils.StatusBarUtil;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.view.viewPager.XViewPager;
import com.elvatra.ovenhomeschool.R;
import com.elvatra.ovenhomeschool.ui.activity.base.BaseActivity;
import com.elvatra.ovenhomeschool.ui.fragment.course.CourseFragment;
import com.elvatra.ovenhomeschool.ui.fragment.dynamic.DynamicFragment;
import com.elvatra.ovenhomeschool.ui.fragment.find.FindFragment;
import com.elvatra.ovenhomeschool.ui.fragment.my.MyFragment;
import com.elvatra.ovenhomeschool.ui.mvpview.main.MainView;
import com.elvatra.ovenhomeschool.ui.presenter.main.MainPresenter;
import com.jiangyy.easydialog.CommonDialog;

import java.util.ArrayList;

/**
 * 底部导航栏Activity
 */

public class MainActivity extends BaseActivity<MainPresenter> implements MainView {

    protected XViewPager viewPager;
    protected BottomNavigationBar navigationBar;
    /**
     * Shared by both listeners to keep tab and page in step; it starts at 0, so the first tab is
     * the initial selection in setNavigationBar.
     */
    protected int lastSelectedPosition;
    /**
     * Set by the first back press and cleared two seconds later by mHandler; only a press while it
     * is true finishes the activity.
     */
    protected boolean isExit = false;
    protected Handler mHandler;

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        // KITKAT is API 19, so 20 and above get a transparent bar and 19 or lower get a solid
        // colour.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            StatusBarUtil.transparencyBar(this);
        } else {
            StatusBarUtil.setStatusBarColor(this, R.color.color_top);
        }

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        viewPager = findViewById(R.id.view_pager);
        navigationBar = findViewById(R.id.navigation_bar);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        setViewPager();
        setNavigationBar();
        // Any message resets the exit flag; its content is ignored because only the delayed
        // message in onBackPressed is ever sent.
        mHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                isExit = false;
            }
        };
        if (mPresenter != null){
            mPresenter.getLoadUrl();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onBackPressed() {
        // 全屏视频时先退出全屏
        if (JZVideoPlayerStandard.backPress()) {
            return;
        }
        if (!isExit) {
            isExit = true;
            XToastUtil.showToast("再按一次退出程序");
            // Example: a second press 1.5 s later finishes the activity; at 2.5 s the flag has
            // been cleared, so the toast shows again.
            mHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            finish();
        }
    }

    /**
     * 设置ViewPager
     */
    public void setViewPager() {
        // Insertion order fixes page indices 0 to 3 and must match the tab order built in
        // setNavigationBar.
        ArrayList<Fragment> fList = new ArrayList<>();
        fList.add(new DynamicFragment());
        fList.add(new FindFragment());
        fList.add(new CourseFragment());
        fList.add(new MyFragment());

        // Swiping is turned off, so page changes come only from tab selection.
        viewPager.setScrollable(false);
        viewPager.setPagingEnabled(false);
        // A limit of 4, the page count, keeps every page alive when the user switches tabs.
        viewPager.setOffscreenPageLimit(fList.size());
        viewPager.setAdapter(new XFragmentPagerAdapter(getFragmentManager(), fList));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Guarding on lastSelectedPosition means the selectTab call made from
                // onTabSelected's setCurrentItem does not bounce back.
                if (lastSelectedPosition != position) {
                    lastSelectedPosition = position;
                    navigationBar.selectTab(position);
                }
                // Releases all videos on every selection, so playback never continues on a hidden
                // page.
                JZVideoPlayerStandard.releaseAllVideos();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * 设置下导航栏
     */
    public void setNavigationBar() {
        // Same order as fList: index 0 is dynamic, then find, course and my.
        ArrayList<BottomNavigationItem> bList = new ArrayList<>();
        bList.add(new BottomNavigationItem(R.mipmap.ic_iconb1, getString(R.string.text_dynamic))
                .setInactiveIconResource(R.mipmap.ic_iconb2));
        bList.add(new BottomNavigationItem(R.mipmap.ic_iconc1, getString(R.string.text_find))
                .setInactiveIconResource(R.mipmap.ic_iconc2));
        bList.add(new BottomNavigationItem(R.mipmap.ic_icond1, getString(R.string.text_course))
                .setInactiveIconResource(R.mipmap.ic_icond2));
        bList.add(new BottomNavigationItem(R.mipmap.ic_icona1, getString(R.string.text_my))
                .setInactiveIconResource(R.mipmap.ic_icona2));
        for (BottomNavigationItem item : bList) {
            navigationBar.addItem(item);
        }
        navigationBar.setMode(BottomNavigationBar.MODE_FIXED);
        navigationBar.setBackgroundStyle(BottomNavigationBar.BACKGROUND_STYLE_STATIC);
        navigationBar.setBackgroundResource(R.color.white);
        navigationBar.setInActiveColor(R.color.text_hint);
        navigationBar.setActiveColor(R.color.colorLoginText);
        navigationBar.setTabSelectedListener(new BottomNavigationBar.OnTabSelectedListener() {

            @Override
            public void onTabSelected(int position) {
                if (lastSelectedPosition != position) {
                    lastSelectedPosition = position;
                    viewPager.setCurrentItem(position);
                }
            }

            @Override
            public void onTabUnselected(int position) {
            }

            @Override
            public void onTabReselected(int position) {

            }
        });
        // Items and styling must be set before initialise builds the bar; the starting tab comes
        // from lastSelectedPosition.
        navigationBar.setFirstSelectedPosition(lastSelectedPosition).initialise();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any playing video when the screen goes to the background.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    public void setUpLoad(final String url) {
        // A null or empty URL means no dialog is shown.
        if (!TextUtils.isEmpty(url)) {
            new CommonDialog.Builder(this)
                    .setTitle(getString(R.string.text_prompting))
                    .setMessage(getString(R.string.text_new))
                    .setPositiveButton(getString(R.string.text_upload), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The link is handed to whatever app handles ACTION_VIEW for that URI;
                            // the cancel button does nothing beyond its click.
                            Uri uri = Uri.parse(url);
                            Intent mIntent  = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(mIntent);
                        }
                    })
                    .setNegativeButton(getString(R.string.text_cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    })
                    .show();
        }
    }
}
