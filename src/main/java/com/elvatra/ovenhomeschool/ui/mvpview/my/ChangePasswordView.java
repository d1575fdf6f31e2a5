/*
 * View contract that supplies the original, new and confirmation passwords and takes a success
 * callback for the change.
 */
package com.elvatra.ovenhomeschool.ui.mvpview.my;

import com.elvatra.mvpframework.view.IBaseView;

public interface ChangePasswordView extends IBaseView {
    String getOriginalPassword();
    String getNewPassword();
    String getConfirmPassword();
    void modifyPwdSuccess();
}
