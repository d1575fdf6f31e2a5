/*
 * Sends a password-reset request for the username typed in the view, showing a waiting dialog
 * during the call. A toast with the server's message appears only when the response has no error
 * flag and ErrorType is 1; any other reply is ignored. A transport failure logs the message and
 * shows a toast asking the user to check the network.
 */
package com.elvatra.ovenhomeschool.ui.presenter.login;

import com.alibaba.fastjson.JSON;
import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.XLogUtil;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.elvatra.mvpframework.utils.http.XCallback;
import com.elvatra.ovenhomeschool.ConstHost;
import com.elvatra.ovenhomeschool.R;
import com.elvatra.ovenhomeschool.ui.activity.base.BasePresenter;
import com.elvatra.ovenhomeschool.ui.entity.ResultEntity;
import com.elvatra.ovenhomeschool.ui.mvpview.login.ForgetPasswordView;
import com.elvatra.ovenhomeschool.utils.NetDialogUtil;

import org.json.JSONObject;

/**
 * 忘记密码
 */

public class ForgetPasswordPresenter extends BasePresenter<ForgetPasswordView> {

    /**
     * 重置密码
     */
    public void resetPassword() {
        // The username comes from the view, so without one there is nothing to send.
        if (getView() == null) {
            return;
        }
        if (getView() != null) {
            ParamsMap map = new ParamsMap();
            // Only PageName and USERID are posted, with no password field.
            map.put("PageName", "ForgetPWD");
            map.put("USERID", getView().getUsername());
            X.http().post(context, map, ConstHost.FORGET_PASSWORD_URL, NetDialogUtil.showLoadDialog(context, R.string.text_waiting), new XCallback.XCallbackJson() {
                @Override
                public void onSuccess(JSONObject json) {
                    ResultEntity resultEntity = JSON.parseObject(json.toString(), ResultEntity.class);
                    // Both conditions must hold; an error flag or any other ErrorType shows
                    // nothing to the user.
                    if (!resultEntity.isIsError()) {
                        if (resultEntity.getErrorType() == 1) {
                            XToastUtil.showToast(resultEntity.getErrorMessage());
                        }
                    }
                }

                @Override
                public void onFail(String msg) {
                    XLogUtil.i(msg);
                    // Shown for transport failures only, not for error replies from the server.
                    XToastUtil.showToast("重置密码失败，请检查网络");
                }

                @Override
                public void onFinished() {

                }
            });
        }
    }
}
