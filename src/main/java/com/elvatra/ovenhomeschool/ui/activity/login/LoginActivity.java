/*
 * Runs the login screen. Login is allowed only after the user has ticked the terms box, whose
 * state is kept in the READ preference and restored in onResume. Fields are prefilled from the
 * current user info and from the saved account name. When the presenter reports success through
 * requestSuccess, the login flag, account name and password hash are saved, MainActivity is opened
 * and this screen closes.
 */
package com.elvatra.ovenhomeschool.ui.activity.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.StatusBarUtil;
import com.elvatra.mvpframework.utils.XPreferenceUtil;
import com.elvatra.ovenhomeschool.CommonInfo;
import com.elvatra.ovenhomeschool.Constant;
import com.elvatra.ovenhomeschool.R;
import com.elvatra.ovenhomeschool.ui.activity.MainActivity;
import com.elvatra.ovenhomeschool.ui.activity.base.BaseActivity;
import com.elvatra.ovenhomeschool.ui.activity.my.UserTermsActivity;
import com.elvatra.ovenhomeschool.ui.mvpview.login.LoginView;
import com.elvatra.ovenhomeschool.ui.presenter.login.LoginPresenter;
import com.elvatra.ovenhomeschool.ui.widget.ClearableEditText;
import com.elvatra.ovenhomeschool.utils.MDUtils;
import com.jiangyy.easydialog.CommonDialog;

public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginView, CompoundButton.OnCheckedChangeListener {
    private ClearableEditText editUserName;
    private ClearableEditText editPassword;
    private Button btnLogin;
    private TextView tvForgetPwd;
    private TextView tvReadTerm;
    private CheckBox chkReadTerms;
    private CheckBox chkExperience;


    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        StatusBarUtil.transparencyBar(this);
        editUserName = findViewById(R.id.et_username);
        editPassword = findViewById(R.id.et_password);
        btnLogin = findViewById(R.id.btn_login);
        tvForgetPwd = findViewById(R.id.tv_forget_pwd);
        tvReadTerm = findViewById(R.id.tv_read_term);
        chkReadTerms = findViewById(R.id.chk_read_terms);
        chkExperience= findViewById(R.id.chk_experience);

    }

    @Override
    protected void initListener() {
        btnLogin.setOnClickListener(this);
        chkReadTerms.setOnCheckedChangeListener(this);
        // Clicks on this box go to onClick, but no case there handles its id, so they change
        // nothing.
        chkExperience.setOnClickListener(this);
        tvForgetPwd.setOnClickListener(this);
        tvReadTerm.setOnClickListener(this);
        // If the framework already holds user info, both fields are filled from CommonInfo, so a
        // returning user's name and typed password reappear.
        if (X.user().getUserInfo() != null) {
            editUserName.setText(CommonInfo.getInstance().getUserInfo().getUserName());
            editPassword.setText(CommonInfo.getInstance().getUserInfo().getInputPassword());
        }
    }

    @Override
    protected void initData() {
        // Puts the saved account name into the username field when one is stored; an empty value
        // leaves the field as it is.
        String account = XPreferenceUtil.getInstance().getString(Constant.KEY_USERNAME);
        if (!TextUtils.isEmpty(account)) {
            editUserName.setText(account);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                // Login is gated only on the stored READ flag, not on the checkbox widget itself;
                // the two agree because onCheckedChanged writes the flag and onResume copies it
                // back.
                if (XPreferenceUtil.getInstance().getBoolean("READ")) {
                    if (mPresenter != null) {
                        mPresenter.requestLogin();
                    }
                }
                else {
                    new CommonDialog.Builder(this)
                            .setTitle(getString(R.string.text_prompting))
                            .setMessage(getString(R.string.text_please_read_term))
                            .setPositiveButton(getString(R.string.text_confirm), new View.OnClickListener() {
                                // The confirm button's listener is empty, so it adds no action of
                                // its own.
                                @Override
                                public void onClick(View v) {

                                }
                            }).show();
                }
                break;
            case R.id.tv_forget_pwd:
                startActivity(new Intent(mContext, ForgetPasswordActivity.class));

                break;
            case R.id.tv_read_term:
                startActivity(new Intent(mContext, UserTermsActivity.class));
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.chk_read_terms:
                // Persists the terms choice right away, so it survives leaving and returning to
                // the screen.
                XPreferenceUtil.getInstance().setBoolean("READ", isChecked);
                break;
        }
    }

    @Override
    public String getUsername() {
        return editUserName.getText().toString();
    }

    @Override
    public String getPassword() {
        return editPassword.getText().toString();
    }

    @Override
    public void requestSuccess() {
        // ISLOGIN and the account name are written before the hash, which is stored under the user
        // name as its key.
        XPreferenceUtil.getInstance().setBoolean("ISLOGIN", true);
        XPreferenceUtil.getInstance().setString(Constant.KEY_USERNAME, getUsername());
        // Only the double MD5 that the server takes is kept, for the splash to log in again.
        XPreferenceUtil.getInstance().setString(getUsername(), MDUtils.DoubleMD5(getPassword()));

        Intent intent = new Intent(this,MainActivity.class);
        startActivity(intent);
        // Finishing removes login from the back stack, so Back from MainActivity does not return
        // here.
        finish();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the checkbox from the preference each time the screen resumes. If the state
        // differs, setChecked fires onCheckedChanged, which writes back the same value.
        chkReadTerms.setChecked(XPreferenceUtil.getInstance().getBoolean("READ"));
    }
}
