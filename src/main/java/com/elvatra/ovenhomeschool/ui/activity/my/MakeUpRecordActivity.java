/*
 * Shows a list of records in an XRecyclerView, together with the user's avatar and nickname.
 * MakeUpRecordPresenter drives the screen. initData asks the presenter to set itself up and to
 * fetch client info. The presenter reaches the list through getRecyclerView and reports back
 * through hasShowData, setHeadPhoto and setNickName. When there is nothing to show, the list is
 * emptied and an empty-state layout takes its place.
 */
package com.elvatra.ovenhomeschool.ui.activity.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvatra.mvpframework.utils.StatusBarUtil;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.elvatra.ovenhomeschool.R;
import com.elvatra.ovenhomeschool.ui.activity.base.BaseActivity;
import com.elvatra.ovenhomeschool.ui.mvpview.my.MakeUpRecordView;
import com.elvatra.ovenhomeschool.ui.presenter.my.MakeUpRecordPresenter;
import com.elvatra.ovenhomeschool.utils.ImageUtils;

import java.util.ArrayList;

/**
 * 补课记录
 */
public class MakeUpRecordActivity extends BaseActivity<MakeUpRecordPresenter> implements MakeUpRecordView {

    /**
     * The not-data views (layout, text and icon) make up the empty-state placeholder. Only the
     * layout's visibility is toggled, in hasShowData.
     */
    protected LinearLayout layoutNotData;
    protected XRecyclerView recyclerView;
    protected TextView tvNotData;
    protected ImageView ivNotData;

    protected ImageView ivHead;
    protected TextView tvNickName;

    @Override
    protected MakeUpRecordPresenter createPresenter() {
        return new MakeUpRecordPresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_make_up_record;
    }

    @Override
    protected void initView() {
        StatusBarUtil.transparencyBar(this);
        recyclerView = findViewById(R.id.recycler_view);
        ivNotData = findViewById(R.id.iv_not_data);
        tvNotData = findViewById(R.id.tv_not_data);
        layoutNotData = findViewById(R.id.layout_not_data);

        ivHead = findViewById(R.id.iv_head);
        tvNickName = findViewById(R.id.tv_nick_name);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        setTopTitle(getString(R.string.text_class_record));
        // The presenter is initialised before the client info request is made.
        if (mPresenter != null) {
            mPresenter.initPresenter();
        }

        mPresenter.getClientInfo();
    }

    @Override
    public XRecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void hasShowData(boolean has) {
        if (!has) {
            // Replacing the adapter data with an empty list keeps stale rows from staying behind
            // the placeholder. This requires an adapter to be attached to the recycler view
            // already.
            recyclerView.getAdapter().setData(0, new ArrayList());
        }
        // has true hides the placeholder (GONE); false shows it (VISIBLE).
        layoutNotData.setVisibility(has ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setHeadPhoto(String url) {
        // Loading of url into ivHead is delegated to ImageUtils, with the ic_zhanwei mipmap passed
        // along.
        ImageUtils.showImageViewToCircle(mContext, R.mipmap.ic_zhanwei, url, ivHead);
    }

    @Override
    public void setNickName(String nickName) {
        tvNickName.setText(nickName);
    }
}
