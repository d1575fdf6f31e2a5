/*
 * Lists the user's recommendations in an XRecyclerView filled through RecommendDetailPresenter.
 * The view hands out the list through getRecyclerView and takes emptiness through hasShowData. The
 * no-data layout is switched both by hasShowData and by an adapter observer.
 */
package com.elvatra.ovenhomeschool.ui.activity.my;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.elvatra.mvpframework.utils.StatusBarUtil;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.elvatra.ovenhomeschool.R;
import com.elvatra.ovenhomeschool.ui.activity.base.BaseActivity;
import com.elvatra.ovenhomeschool.ui.mvpview.my.RecommendDetailView;
import com.elvatra.ovenhomeschool.ui.presenter.my.RecommendDetailPresenter;

import java.util.ArrayList;

/**
 * 推荐明细
 */
public class RecommendDetailsActivity extends BaseActivity<RecommendDetailPresenter> implements RecommendDetailView {

    protected XRecyclerView recyclerView;
    protected LinearLayout layoutNotData;

    @Override
    protected RecommendDetailPresenter createPresenter() {
        return new RecommendDetailPresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_recommend_details;
    }

    @Override
    protected void initView() {
        StatusBarUtil.transparencyBar(this);
        recyclerView = findViewById(R.id.recycler_view);
        layoutNotData = findViewById(R.id.layout_not_data);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        setTopTitle(getString(R.string.text_recommend_details));
        if (mPresenter != null) {
            // initPresenter runs before the observer is registered, so any change it makes to the
            // adapter at once is not seen by the observer.
            mPresenter.initPresenter();
        }
        // 分页加载只交来每页的数据（没有推荐时是空页），列表为空时显示无数据
        recyclerView.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // Only onChanged is overridden, so item-range notifications such as
                // notifyItemInserted leave the no-data view as it was.
                layoutNotData.setVisibility(recyclerView.getAdapter().getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public XRecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void hasShowData(boolean has) {
        if (!has) {
            recyclerView.getAdapter().setData(0, new ArrayList());
        }
        // Visibility is set here directly as well, so it is right even when setData does not end
        // in an onChanged call.
        layoutNotData.setVisibility(has ? View.GONE : View.VISIBLE);
    }
}
