/*
 * Makes two server calls for an AdView screen. getAd posts a request for one advert image, then
 * either hands the first row's path URL to the view and reports success, or reports failure.
 * requestLogin posts the given credentials. On success it stores the user and opens MainActivity;
 * on a server error or network failure it opens LoginActivity, finishing the current activity in
 * each case. Both callbacks first check getView(), so a response that arrives after the view is
 * gone causes no update or navigation.
 */
package com.elvatra.ovenhomeschool.ui.presenter;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.elvatra.mvpframework.utils.http.XCallback;
import com.elvatra.ovenhomeschool.ConstHost;
import com.elvatra.ovenhomeschool.ui.activity.MainActivity;
import com.elvatra.ovenhomeschool.ui.activity.base.BasePresenter;
import com.elvatra.ovenhomeschool.ui.activity.login.LoginActivity;
import com.elvatra.ovenhomeschool.ui.entity.AdEntity;
import com.elvatra.ovenhomeschool.ui.entity.UserInfo;
import com.elvatra.ovenhomeschool.ui.mvpview.AdView;

import org.json.JSONObject;

public class AdPresenter extends BasePresenter<AdView> {
    public void getAd() {
        // No request is sent when no view is attached.
        if (getView() != null) {
            ParamsMap map = new ParamsMap();
            map.put("PageName", "advertImg");
            // Only one image is requested, so only the first table row is read below.
            map.put("ImgQty", "1");
            X.http().post(context, map, ConstHost.GET_AD_URL, new XCallback.XCallbackJson() {
                @Override
                public void onSuccess(JSONObject data) {
                    // A null body or a detached view drops the response silently: neither
                    // loadSuccess nor loadFailed is called.
                    if (data != null && getView() != null) {
                        AdEntity adEntity = JSON.parseObject(data.toString(), AdEntity.class);
                        // All three conditions must hold: IsError false, ErrorType exactly 1, and
                        // a non-empty table. For example, IsError false with ErrorType 0 goes to
                        // loadFailed.
                        if (adEntity.isIsError() == false && adEntity.getErrorType() == 1
                                && !adEntity.getResult().getTable().isEmpty()) {
                            // The image URL is set before loadSuccess, so the view already holds
                            // it when told the load succeeded.
                            getView().setAdImg(adEntity.getResult().getTable().get(0).getPathUrl());
                            getView().loadSuccess();
                        } else {
                            // no ad: the countdown runs as when the ad fails to load
                            getView().loadFailed();
                        }
                    }
                }

                @Override
                public void onFail(String msg) {
                    if (getView() != null) {
                        // A network failure takes the same loadFailed path as an error response or
                        // an empty table.
                        getView().loadFailed();
                    }
                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

    /**
     * Logs in with the remembered account and the double MD5 of its password, as the login screen
     * stored them.
     */
    public void requestLogin(final String userName, final String passWord) {
        // Unlike getAd, the request is sent whether or not a view is attached; the view checks
        // happen only in the callbacks.
        ParamsMap map = new ParamsMap();
        map.put("PageName", "LoginAll");
        map.put("USERID", userName);
        map.put("USERPWD", passWord);
        map.put("UserType", "0");
        X.http().post(context, map, ConstHost.LOGIN_URL, new XCallback.XCallbackJson() {
            @Override
            public void onSuccess(JSONObject data) {
                // With the view gone, the response is ignored: no user is stored and no screen is
                // opened.
                if (getView() == null) {
                    return;
                }
                UserInfo userInfo = JSON.parseObject(data.toString(), UserInfo.class);
                if (userInfo.isIsError() == false) {
                    // The stored record keeps the credentials passed in, not values from the
                    // response, plus the ISCLID of the first result row.
                    userInfo.setUserName(userName);
                    userInfo.setPassword(passWord);
                    userInfo.setIsclID(userInfo.getResult().getTable().get(0).getISCLID());
                    // The user record is stored before MainActivity starts, so it is in place when
                    // that screen opens.
                    X.user().setUserInfo(userInfo);
                    context.startActivity(new Intent(context, MainActivity.class));
                    // Finishing removes this screen from the back stack, so Back does not return
                    // to it.
                    context.finish();
                } else {
                    // On a server-reported error its message is shown as a toast, and the user is
                    // sent to the login screen.
                    XToastUtil.showToast(userInfo.getErrorMessage());
                    context.startActivity(new Intent(context, LoginActivity.class));
                    context.finish();
                }
            }

            @Override
            public void onFail(String msg) {
                if (getView() == null) {
                    return;
                }
                // A network failure sends the user to the login screen without any message.
                context.startActivity(new Intent(context, LoginActivity.class));
                context.finish();
            }

            @Override
            public void onFinished() {

            }
        });
    }
}
