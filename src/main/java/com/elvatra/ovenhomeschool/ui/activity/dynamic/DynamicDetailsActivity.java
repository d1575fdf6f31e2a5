/*
 * Shows one news item. initData reads the item ID from the intent and then starts the presenter.
 * getID hands that ID out through DynamicDetailsView, and setDate, setImage and setContent fill
 * the three views.
 */
package com.elvatra.ovenhomeschool.ui.activity.dynamic;

import android.text.Html;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvatra.mvpframework.utils.StatusBarUtil;
import com.elvatra.ovenhomeschool.R;
import com.elvatra.ovenhomeschool.ui.activity.base.BaseActivity;
import com.elvatra.ovenhomeschool.ui.mvpview.dynamic.DynamicDetailsView;
import com.elvatra.ovenhomeschool.ui.presenter.dynamic.DynamicDetailsPresenter;
import com.elvatra.ovenhomeschool.utils.ImageUtils;
import com.elvatra.ovenhomeschool.utils.MyDateUtils;

/**
 * 动态详情：图片、内容、日期
 */
public class DynamicDetailsActivity extends BaseActivity<DynamicDetailsPresenter> implements DynamicDetailsView {

    private ImageView ivImage;
    private TextView tvContent;
    private TextView tvDate;
    /**
     * 动态ID，由 DynamicHolder 通过 "ID" 传入
     */
    private int id;

    @Override
    protected DynamicDetailsPresenter createPresenter() {
        return new DynamicDetailsPresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_dynamic_details;
    }

    @Override
    protected void initView() {
        StatusBarUtil.transparencyBar(this);
        ivImage = findViewById(R.id.iv_image);
        tvContent = findViewById(R.id.tv_content);
        tvDate = findViewById(R.id.tv_date);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        setTopTitle(getString(R.string.text_dynamic_details));
        if (getIntent() != null) {
            // A missing extra gives 0, and with no intent id keeps its field default, also 0.
            id = getIntent().getIntExtra("ID", 0);
        }
        // Runs after id is read, so getID already returns the passed value when the presenter
        // starts.
        if (mPresenter != null) {
            mPresenter.init();
        }
    }

    @Override
    public int getID() {
        return id;
    }

    @Override
    public void setDate(String date) {
        // The date string is reformatted to the yyyy-MM-dd pattern before display.
        tvDate.setText(MyDateUtils.getStringByFormat(date, "yyyy-MM-dd"));
    }

    @Override
    public void setImage(String image) {
        ImageUtils.showImageView(mContext, R.mipmap.ic_zhanwei, image, ivImage);
    }

    /**
     * Null or empty content sets an empty string instead of passing it to Html.fromHtml.
     */
    @Override
    public void setContent(String content) {
        // 内容是服务端给的 HTML 片段
        tvContent.setText(TextUtils.isEmpty(content) ? "" : Html.fromHtml(content));
    }
}
