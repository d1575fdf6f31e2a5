/*
 * Checks that the view holds a username and a password, then posts them with the password passed
 * through MDUtils.DoubleMD5. On a reply without the error flag, it fills in the parsed UserInfo
 * with both forms of the password and the ISCLID, stores it, and tells the view. On an error reply
 * it shows the server's message. A missing field shows a prompt, and no request is sent.
 */
package com.elvatra.ovenhomeschool.ui.presenter.login;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.elvatra.mvpframework.utils.http.XCallback;
import com.elvatra.ovenhomeschool.ConstHost;
import com.elvatra.ovenhomeschool.R;
import com.elvatra.ovenhomeschool.ui.activity.base.BasePresenter;
import com.elvatra.ovenhomeschool.ui.entity.UserInfo;
import com.elvatra.ovenhomeschool.ui.mvpview.login.LoginView;
import com.elvatra.ovenhomeschool.utils.MDUtils;
import com.elvatra.ovenhomeschool.utils.NetDialogUtil;

import org.json.JSONObject;

/**
 * 登录请求
 */


public class LoginPresenter extends BasePresenter<LoginView> {

    /**
     * 登录请求
     */
    public void requestLogin() {
        if (getView() == null) {
            return;
        }
        if (getView() != null) {
            // The username is checked first, so if both fields are empty only the account prompt
            // appears.
            if (!TextUtils.isEmpty(getView().getUsername())) {
                if (!TextUtils.isEmpty(getView().getPassword())) {
                    ParamsMap paramsMap = new ParamsMap();
                    paramsMap.put("PageName", "LoginAll");
                    paramsMap.put("USERID", getView().getUsername());
                    // The server receives the value returned by DoubleMD5, not the typed text.
                    paramsMap.put("USERPWD", MDUtils.DoubleMD5(getView().getPassword()));
                    // Every login from this presenter uses user type "0".
                    paramsMap.put("UserType", "0");
                    X.http().post(context, paramsMap, ConstHost.LOGIN_URL, NetDialogUtil.showLoadDialog(context, R.string.text_logining), new XCallback.XCallbackJson() {
                        @Override
                        public void onSuccess(JSONObject json) {
                            UserInfo userInfo = JSON.parseObject(json.toString(), UserInfo.class);
                            // The view is read again when the reply arrives, so the stored name
                            // and password are whatever the fields hold at that moment.
                            if (!userInfo.isIsError()) {
                                userInfo.setUserName(getView().getUsername());
                                // The hashed form goes into password and the typed text into
                                // inputPassword, so both are kept.
                                userInfo.setPassword(MDUtils.DoubleMD5(getView().getPassword()));
                                userInfo.setInputPassword(getView().getPassword());
                                // A reply without the error flag is expected to hold at least one
                                // table row; the ISCLID is taken from the first row.
                                userInfo.setIsclID(userInfo.getResult().getTable().get(0).getISCLID());

                                // The user info is stored before requestSuccess, so whatever the
                                // view does next can already read it.
                                X.user().setUserInfo(userInfo);
                                getView().requestSuccess();
                            } else {

                                // On an error reply the server's message is shown, and neither the
                                // stored user nor the view changes.
                                XToastUtil.showToast(userInfo.getErrorMessage());
                            }
                        }

                        @Override
                        public void onFail(String msg) {

                            // Shown for transport failures only; server-side rejections go through
                            // the error branch above.
                            XToastUtil.showToast("登录失败，请检查网络");
                        }

                        @Override
                        public void onFinished() {

                        }
                    });
                } else {
                    XToastUtil.showToast("请输入密码!");
                }

            } else {
                XToastUtil.showToast("请输入账户!");
            }
        }
    }
}
