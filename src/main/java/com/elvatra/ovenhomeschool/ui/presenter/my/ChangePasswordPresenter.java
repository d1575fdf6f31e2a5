/*
 * Checks a password change locally, then submits it. changePassword hashes the typed original
 * password with MDUtils.DoubleMD5 and compares it with the password held in CommonInfo's user
 * info. It then requires the new and confirm fields to be non-empty and equal. Only then does it
 * post an "UpdatePassWord" request with the stored credentials and the double-MD5 of the new
 * password, and the result reaches the view through modifyPwdSuccess or a toast.
 */
package com.elvatra.ovenhomeschool.ui.presenter.my;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.elvatra.mvpframework.utils.http.XCallback;
import com.elvatra.ovenhomeschool.CommonInfo;
import com.elvatra.ovenhomeschool.ConstHost;
import com.elvatra.ovenhomeschool.ui.activity.base.BasePresenter;
import com.elvatra.ovenhomeschool.ui.entity.StudentEntity;
import com.elvatra.ovenhomeschool.ui.mvpview.my.ChangePasswordView;
import com.elvatra.ovenhomeschool.utils.MDUtils;

import org.json.JSONObject;

public class ChangePasswordPresenter extends BasePresenter<ChangePasswordView> {

    public void changePassword() {
        if (getView() != null) {
            // The stored password is compared in hashed form, so for this check to pass it must
            // hold the DoubleMD5 of the plain text.
            if (TextUtils.equals(MDUtils.DoubleMD5(getView().getOriginalPassword()),
                    CommonInfo.getInstance().getUserInfo().getPassword())) {
                if (!TextUtils.isEmpty(getView().getConfirmPassword()) && !TextUtils.isEmpty(getView().getNewPassword())
                        && TextUtils.equals(getView().getNewPassword(), getView().getConfirmPassword())) {

                    ParamsMap paramsMap = new ParamsMap();
                    paramsMap.put("PageName", "UpdatePassWord");
                    paramsMap.put("USERID", CommonInfo.getInstance().getUserInfo().getUserName());
                    // USERPWD carries the stored, already hashed password as the current
                    // credential, not the typed original.
                    paramsMap.put("USERPWD", CommonInfo.getInstance().getUserInfo().getPassword());
                    paramsMap.put("ISCLID", "" + CommonInfo.getInstance().getUserInfo().getIsclID());
                    // The new password is hashed with MD5 twice before it goes into the request
                    // map.
                    paramsMap.put("NewPassword", MDUtils.MD5(MDUtils.MD5(getView().getNewPassword())));
                    X.http().post(context, paramsMap, ConstHost.MODIFY_PASSWORD_URL, new XCallback.XCallbackJson() {
                        @Override
                        public void onSuccess(JSONObject result) {
                            if (result != null) {
                                StudentEntity entity = JSON.parseObject(result.toString(), StudentEntity.class);
                                // A reply with IsError false counts as success without looking at
                                // ErrorType; otherwise the server's own message is shown.
                                if (entity.isIsError() == false) {
                                    if (getView() != null) {
                                        getView().modifyPwdSuccess();
                                    }
                                } else {
                                    XToastUtil.showToast(entity.getErrorMessage());
                                }
                            }
                        }

                        @Override
                        public void onFail(String msg) {
                            XToastUtil.showToast("修改密码失败，请检查网络");
                        }

                        @Override
                        public void onFinished() {

                        }
                    });
                } else {
                    // A wrong original password and empty or mismatched new fields show the same
                    // toast, so the user is not told which check failed.
                    XToastUtil.showToast("输入信息有误");
                }
            } else {
                XToastUtil.showToast("输入信息有误");
            }
        }
    }

}
