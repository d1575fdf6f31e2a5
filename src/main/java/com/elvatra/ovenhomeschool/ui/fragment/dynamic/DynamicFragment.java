/*
 * Shows the user's avatar and nickname above a refreshable list, with an empty-state layout in
 * place of the list when there is nothing to show. The presenter fills the list itself through
 * getRecyclerView and reports through hasShowData whether there is data. initData asks the
 * presenter for the month and client info, and setMonth and getMonth hold the current month id.
 * Client info is requested again on every onResume, so avatar and nickname changes are shown on
 * return.
 */
package com.elvatra.ovenhomeschool.ui.fragment.dynamic;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvatra.mvpframework.utils.StatusBarUtil;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.elvatra.ovenhomeschool.R;
import com.elvatra.ovenhomeschool.ui.activity.base.BaseFragment;
import com.elvatra.ovenhomeschool.ui.mvpview.dynamic.DynamicView;
import com.elvatra.ovenhomeschool.ui.presenter.dynamic.DynamicPresenter;
import com.elvatra.ovenhomeschool.utils.ImageUtils;

import java.util.ArrayList;

public class DynamicFragment extends BaseFragment<DynamicPresenter> implements DynamicView {
    protected ImageView ivHead;
    protected TextView tvNickName;
    protected XRecyclerView recyclerView;
    protected ImageView ivNotData;
    protected TextView tvNotData;
    protected LinearLayout layoutNotData;

    /**
     * The month id held for the presenter; it is null until setMonth is called.
     */
    private String monthId;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        StatusBarUtil.transparencyBar(mContext);
        recyclerView = view.findViewById(R.id.recycler_view);
        ivNotData = view.findViewById(R.id.iv_not_data);
        tvNotData = view.findViewById(R.id.tv_not_data);
        layoutNotData = view.findViewById(R.id.layout_not_data);
        ivHead = view.findViewById(R.id.iv_head);
        tvNickName = view.findViewById(R.id.tv_nick_name);
        //列表背景及刷新头、加载尾文字颜色
        recyclerView.setBackground(mContext.getResources().getDrawable(R.drawable.bg_purple_radius10_solid));
        // The refresh header and load-more footer text turn white so they stay readable on the
        // purple list background.
        TextView tvRefreshHead =  recyclerView.getRefreshViewHolder().getRefreshHeaderView().findViewById(R.id.tv_normal_refresh_header_status);
        TextView tvLoadFoot = recyclerView.getRefreshViewHolder().getLoadMoreFooterView().findViewById(R.id.tv_normal_refresh_footer_status);
        tvRefreshHead.setTextColor(mContext.getResources().getColor(R.color.white));
        tvLoadFoot.setTextColor(mContext.getResources().getColor(R.color.white));

    }

    @Override
    protected DynamicPresenter createPresenter() {
        return new DynamicPresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_dynamic;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // Both requests are skipped if the base class has not created a presenter.
        if (mPresenter != null) {
            mPresenter.getMonth();
            mPresenter.getClientInfo();
        }
    }

    @Override
    public XRecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void hasShowData(boolean has) {
        if(!has){
            // Passes an empty list to the adapter so old rows do not remain under the empty-state
            // layout.
            recyclerView.getAdapter().setData(0, new ArrayList());
        }
        layoutNotData.setVisibility(has ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setHeadPhoto(String url) {
        ImageUtils.showImageViewToCircle(mContext, R.mipmap.ic_zhanwei, url, ivHead);
    }

    @Override
    public void setNickName(String nickName) {
        tvNickName.setText(nickName);
    }

    @Override
    public String getMonth() {
        return monthId;
    }

    @Override
    public void setMonth(String monthId) {
        this.monthId = monthId;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches the avatar and nickname each time the fragment resumes; initData's month
        // request is not repeated here.
        if (mPresenter != null) {
            mPresenter.getClientInfo();
        }
    }
}
