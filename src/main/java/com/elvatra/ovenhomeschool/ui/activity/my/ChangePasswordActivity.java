/*
 * Collects the original, new and confirmation passwords from three text fields and passes the
 * change request to ChangePasswordPresenter. The presenter does not receive the values as
 * arguments; it pulls them back through the ChangePasswordView getters. When the presenter reports
 * success through modifyPwdSuccess, the screen opens LoginActivity and closes itself.
 */
package com.elvatra.ovenhomeschool.ui.activity.my;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.elvatra.mvpframework.utils.StatusBarUtil;
import com.elvatra.ovenhomeschool.R;
import com.elvatra.ovenhomeschool.ui.activity.base.BaseActivity;
import com.elvatra.ovenhomeschool.ui.activity.login.LoginActivity;
import com.elvatra.ovenhomeschool.ui.mvpview.my.ChangePasswordView;
import com.elvatra.ovenhomeschool.ui.presenter.my.ChangePasswordPresenter;

public class ChangePasswordActivity extends BaseActivity<ChangePasswordPresenter> implements ChangePasswordView {

    private EditText editOriginalPwd;
    private EditText editNewPwd;
    private EditText editConfirmPwd;
    private Button btnConfirm;

    @Override
    protected ChangePasswordPresenter createPresenter() {
        return new ChangePasswordPresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_change_password;
    }

    @Override
    protected void initView() {
        StatusBarUtil.transparencyBar(this);
        editOriginalPwd = findViewById(R.id.edit_original_password);
        editNewPwd = findViewById(R.id.edit_new_password);
        editConfirmPwd = findViewById(R.id.edit_confirm_password);
        btnConfirm = findViewById(R.id.btn_confirm);
    }

    @Override
    protected void initListener() {
        // The activity is the click listener, so taps arrive in onClick below. btnConfirm must
        // already have been looked up in initView, or this call fails on a null reference.
        btnConfirm.setOnClickListener(this);
    }


    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                // Without a presenter the tap does nothing. No field values travel with this call;
                // the presenter fetches them through the getters below.
                if (mPresenter != null) {
                    mPresenter.changePassword();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns the raw field text with no trimming, so an empty field yields "" and not null.
     */
    @Override
    public String getOriginalPassword() {
        return editOriginalPwd.getText().toString();
    }

    @Override
    public String getNewPassword() {
        return editNewPwd.getText().toString();
    }

    @Override
    public String getConfirmPassword() {
        return editConfirmPwd.getText().toString();
    }

    @Override
    public void modifyPwdSuccess() {
        // After a successful change the user is sent to the login screen, and finish removes this
        // page from the back stack.
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }
}
