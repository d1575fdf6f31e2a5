/*
 * Menu page whose two rows each open a recommendation screen: one for writing a recommendation
 * (WriteRecommendActivity) and one for its details (RecommendDetailsActivity). The page only
 * navigates, so it uses no presenter and initData does nothing.
 */
package com.elvatra.ovenhomeschool.ui.activity.my;

import android.content.Intent;

import com.elvatra.mvpframework.utils.StatusBarUtil;
import com.elvatra.ovenhomeschool.R;
import com.elvatra.ovenhomeschool.ui.activity.base.BaseActivity;
import com.elvatra.ovenhomeschool.ui.activity.base.BasePresenter;
import com.elvatra.ovenhomeschool.ui.widget.textview.SuperTextView;

public class RecommendActivity extends BaseActivity implements SuperTextView.OnSuperTextViewClickListener {

    private SuperTextView stvWriteRecommend;
    private SuperTextView stvRecommendDetails;

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is created for this page.
        return null;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_recommend;
    }

    @Override
    protected void initView() {
        StatusBarUtil.transparencyBar(this);
        stvWriteRecommend = findViewById(R.id.stv_write_recommend);
        stvRecommendDetails = findViewById(R.id.stv_recommend_details);
    }

    @Override
    protected void initListener() {
        // Both rows report to this activity, which tells them apart by view id in onClickListener.
        stvWriteRecommend.setOnSuperTextViewClickListener(this);
        stvRecommendDetails.setOnSuperTextViewClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClickListener(SuperTextView superTextView) {
        // Taps are routed by view id, and any id other than the two rows is ignored.
        switch (superTextView.getId()) {
            case R.id.stv_write_recommend:
                startActivity(new Intent(this, WriteRecommendActivity.class));
                break;
            case R.id.stv_recommend_details:
                startActivity(new Intent(this, RecommendDetailsActivity.class));
                break;
            default:
                break;
        }
    }
}
