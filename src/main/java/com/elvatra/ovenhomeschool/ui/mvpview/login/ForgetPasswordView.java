/*
 * View contract that adds only a username string getter to IBaseView.
 */
package com.elvatra.ovenhomeschool.ui.mvpview.login;

import com.elvatra.mvpframework.view.IBaseView;

public interface ForgetPasswordView extends IBaseView {
    String getUsername();
}
