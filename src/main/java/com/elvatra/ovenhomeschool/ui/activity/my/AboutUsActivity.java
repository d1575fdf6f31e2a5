/*
 * Shows the app version from BuildConfig.VERSION_NAME after a label string and opens
 * UserTermsActivity when the terms entry is tapped; it has no presenter, so createPresenter
 * returns null.
 */
package com.elvatra.ovenhomeschool.ui.activity.my;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.elvatra.mvpframework.utils.StatusBarUtil;
import com.elvatra.ovenhomeschool.BuildConfig;
import com.elvatra.ovenhomeschool.R;
import com.elvatra.ovenhomeschool.ui.activity.base.BaseActivity;
import com.elvatra.ovenhomeschool.ui.activity.base.BasePresenter;

/**
 * 关于我们：版本号和用户协议入口
 */
public class AboutUsActivity extends BaseActivity {

    private TextView tvVersion;
    private TextView tvUserTerms;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initView() {
        StatusBarUtil.transparencyBar(this);
        tvVersion = findViewById(R.id.tv_version);
        tvUserTerms = findViewById(R.id.tv_user_terms_entry);
    }

    @Override
    protected void initListener() {
        // The activity itself is the listener, and onClick picks the action by view ID.
        tvUserTerms.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        setTopTitle(getString(R.string.text_about_us));
        // The label and the version name are joined with no separator, so any space must already
        // be in text_version.
        tvVersion.setText(getString(R.string.text_version) + BuildConfig.VERSION_NAME);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The extra's value is the simple class name of this activity, sent under the key TAG.
            case R.id.tv_user_terms_entry:
                // 从这里打开的用户协议只供阅读，UserTermsActivity 据此隐藏确认按钮
                startActivity(new Intent(mContext, UserTermsActivity.class).putExtra("TAG", AboutUsActivity.class.getSimpleName()));
                break;
            default:
                break;
        }
    }
}
