/*
 * Splash screen that asks the presenter for an ad image and then moves on. The presenter answers
 * through setAdImg and then loadSuccess or loadFailed. A null URL leaves at once; otherwise either
 * callback starts a three-second countdown and reveals the skip control. When the countdown ends
 * or skip is tapped, toNextActivity either asks the presenter to log in with saved credentials or
 * opens LoginActivity.
 */
package com.elvatra.ovenhomeschool.ui.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvatra.mvpframework.utils.StatusBarUtil;
import com.elvatra.mvpframework.utils.XPreferenceUtil;
import com.elvatra.ovenhomeschool.Constant;
import com.elvatra.ovenhomeschool.R;
import com.elvatra.ovenhomeschool.ui.activity.base.BaseActivity;
import com.elvatra.ovenhomeschool.ui.activity.login.LoginActivity;
import com.elvatra.ovenhomeschool.ui.mvpview.AdView;
import com.elvatra.ovenhomeschool.ui.presenter.AdPresenter;
import com.elvatra.ovenhomeschool.utils.ImageUtils;

/**
 * 广告页
 */

public class AdActivity extends BaseActivity<AdPresenter> implements AdView{

    private LinearLayout layoutSkip; //跳过
    private ImageView ivAdvertising; //广告图
    private TextView tvSecond; //显示秒
    private MyCountDownTimer countDownTimer;

    @Override
    protected AdPresenter createPresenter() {
        return new AdPresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_ad;
    }

    @Override
    protected void initView() {
        StatusBarUtil.transparencyBar(this);

        tvSecond = findViewById(R.id.tv_second);
        layoutSkip = findViewById(R.id.layout_skip);
        ivAdvertising = findViewById(R.id.iv_advertising);
        // Skip stays hidden, though still taking layout space, until the ad request reports back,
        // so it cannot be tapped before the countdown starts.
        layoutSkip.setVisibility(View.INVISIBLE);
        // 3000 ms total with a 1000 ms tick; onTick shows whole seconds by integer division, so
        // 2999 ms remaining displays 2.
        countDownTimer = new MyCountDownTimer(3 * 1000, 1000);
    }

    @Override
    protected void initListener() {
        layoutSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling first stops onFinish from calling toNextActivity a second time after
                // the user has already skipped.
                countDownTimer.cancel();
                toNextActivity();
            }
        });
    }

    @Override
    protected void initData() {
        if (mPresenter != null) {
            mPresenter.getAd();
        }
    }

    public void toNextActivity() {
        // Only the login-remembered branch stays on this screen while the presenter logs in; the
        // other branch opens LoginActivity and finishes here.
        if (XPreferenceUtil.getInstance().getBoolean("ISLOGIN", false)) { //记住登录
            String account = XPreferenceUtil.getInstance().getString(Constant.KEY_USERNAME);
            // The password is stored under the account name itself as the preference key, not
            // under a fixed key.
            String password = XPreferenceUtil.getInstance().getString(account);
            mPresenter.requestLogin(account, password);
        } else {
            mContext.startActivity(new Intent(this, LoginActivity.class));
            AdActivity.this.finish();
        }
    }

    @Override
    public void setAdImg(String url) {
        // With no ad URL there is nothing to show, so navigation happens immediately instead of
        // waiting for a countdown.
        if (url != null) {
            ImageUtils.showImageViewGone(mContext, ivAdvertising, url);
        } else {
            toNextActivity();
            AdActivity.this.finish();
        }
    }

    @Override
    public void loadSuccess() {
        // Success and failure behave alike: either way the user waits out the timer or skips.
        countDownTimer.start();
        layoutSkip.setVisibility(View.VISIBLE);
    }

    @Override
    public void loadFailed() {
        countDownTimer.start();
        layoutSkip.setVisibility(View.VISIBLE);
    }

    //  定义一个倒计时的内部类
    class MyCountDownTimer extends CountDownTimer {
        /**
         * @param millisInFuture    总时长
         * @param countDownInterval 间隔时间
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            toNextActivity();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tvSecond.setText(millisUntilFinished / 1000 + "");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here keeps onFinish from calling toNextActivity after the activity is gone.
        countDownTimer.cancel();
    }
}
