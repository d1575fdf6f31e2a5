/*
 * Adapts a fixed list of platform Fragments to a ViewPager. instantiateItem and destroyItem queue
 * add, attach and detach steps on one shared pending transaction, and finishUpdate commits and
 * runs it at the end of each pager update. setPrimaryItem moves the menu and user-visible flags to
 * the current page. Fragments are found again by a tag built from the container id and position,
 * so a page added once is re-attached instead of added again.
 */
package com.elvatra.mvpframework.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * android.app.Fragment的ViewPager适配器（同FragmentPagerAdapter：页面只detach不销毁，
 * 当前页setUserVisibleHint(true)，其它页false）
 */
public class XFragmentPagerAdapter extends PagerAdapter {

    private final FragmentManager mFragmentManager;
    private final ArrayList<Fragment> mFragments;
    /**
     * Shared across one update batch: it is created lazily by the first instantiate or destroy
     * call and is null between batches.
     */
    private FragmentTransaction mCurTransaction;
    private Fragment mCurrentPrimaryItem;

    public XFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        mFragmentManager = fm;
        mFragments = fragments;
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        // The tag is the container id plus the position, so page 0 gets "android:switcher:<id>:0".
        // It must stay stable so that findFragmentByTag finds the fragment added for this page
        // earlier.
        String name = "android:switcher:" + container.getId() + ":" + position;
        Fragment fragment = mFragmentManager.findFragmentByTag(name);
        if (fragment != null) {
            mCurTransaction.attach(fragment);
        } else {
            fragment = mFragments.get(position);
            mCurTransaction.add(container.getId(), fragment, name);
        }
        // New or re-attached pages start hidden, and setPrimaryItem later turns the flags on for
        // the current one.
        if (fragment != mCurrentPrimaryItem) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        mCurTransaction.detach((Fragment) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != mCurrentPrimaryItem) {
            if (mCurrentPrimaryItem != null) {
                mCurrentPrimaryItem.setMenuVisibility(false);
                mCurrentPrimaryItem.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            mCurrentPrimaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (mCurTransaction != null) {
            // Allowing state loss avoids an exception when the pager updates after the activity
            // has saved its state. Executing pending transactions at once creates the fragment
            // views now, so isViewFromObject can match them.
            mCurTransaction.commitAllowingStateLoss();
            mCurTransaction = null;
            mFragmentManager.executePendingTransactions();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }
}
