/*
 * Handles the forgotten-password screen, where the user enters a phone number and asks for a
 * reset. A valid tap creates a 63-second CountDownTimer whose constructor starts a spinning
 * animation and asks the presenter to reset the password. Each tick disables the button and grows
 * a sweep arc, and onFinish re-enables the button and stops the animation. onDestroy cancels any
 * running timer.
 */
package com.elvatra.ovenhomeschool.ui.activity.login;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.elvatra.mvpframework.utils.StatusBarUtil;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.ovenhomeschool.R;
import com.elvatra.ovenhomeschool.ui.activity.base.BaseActivity;
import com.elvatra.ovenhomeschool.ui.mvpview.login.ForgetPasswordView;
import com.elvatra.ovenhomeschool.ui.presenter.login.ForgetPasswordPresenter;
import com.elvatra.ovenhomeschool.ui.widget.SweepView;

public class ForgetPasswordActivity extends BaseActivity<ForgetPasswordPresenter> implements ForgetPasswordView {
    protected EditText etTel;
    protected Button btnCommit;
    private Animation operatingAnim;
    private ImageView infoOperatingIV;
    protected ImageView ivBack;
    private TimeCount timeCount;
    private SweepView sweepView;

    @Override
    protected ForgetPasswordPresenter createPresenter() {
        return new ForgetPasswordPresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected void initView() {
        StatusBarUtil.transparencyBar(this);
        etTel = findViewById(R.id.et_tel);
        btnCommit = findViewById(R.id.btn_get_pwd);
        ivBack = findViewById(R.id.iv_back);
        infoOperatingIV = findViewById(R.id.iv_ratio);

        sweepView= findViewById(R.id.sweepView);

        // The sweep starts at 0 so the arc is empty until the first tick grows it.
        sweepView.setColor(0x8CD74B57);
        sweepView.setSweep(0);
        operatingAnim = AnimationUtils.loadAnimation(this, R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        // A linear interpolator keeps the spin at a constant speed instead of the default ease.
        operatingAnim.setInterpolator(lin);

    }

    @Override
    protected void initListener() {
        btnCommit.setOnClickListener(this);
        ivBack.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_get_pwd:
                // getUsername never returns null here, since it reads toString() of the field
                // text; the isEmpty check is what blocks an empty number.
                if (getUsername() == null || TextUtils.isEmpty(getUsername())) {
                    XToastUtil.showToast(getString(R.string.text_please_input_phone));
                } else {
                    // Creating the timer also sends the reset request, because the TimeCount
                    // constructor calls the presenter. 63000 ms at 1000 ms steps gives about 63
                    // ticks.
                    timeCount = new TimeCount(63000, 1000);
                    timeCount.start();
                }
                break;
        }
    }

    /**
     * Sweep angle in degrees shared by tick and finish. At 6 degrees per tick it reaches 360 after
     * 60 ticks, and onFinish resets it to 0.
     */
    float angle = 0;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown so its callbacks do not touch views after the activity is gone.
        if (timeCount != null) {
            timeCount.cancel();
        }
    }

    @Override
    public String getUsername() {
        return etTel.getText().toString();
    }

    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//millisInFuture总计时长//countDownInterval时间间隔(一般为1000ms)

            // The animation and reset request start when the timer is constructed, before start()
            // is called on it.
            if (operatingAnim != null) {
                infoOperatingIV.startAnimation(operatingAnim);
            }
            if (mPresenter != null) {
                mPresenter.resetPassword();
            }
        }

        @Override
        public void onFinish() {
            infoOperatingIV.clearAnimation();
            // The button is only disabled from onTick, so it is clickable again once the countdown
            // ends.
            btnCommit.setClickable(true);
            angle=0;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            btnCommit.setClickable(false);
            // The angle grows only while it is at or under 360, which stops the arc after about
            // one full turn.
            if(angle<=360){
            angle += 6;
            sweepView.setSweep(angle);}

        }

    }
}
