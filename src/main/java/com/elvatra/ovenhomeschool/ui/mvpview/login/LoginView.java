/*
 * View contract that supplies a username and password and takes a success callback.
 */
package com.elvatra.ovenhomeschool.ui.mvpview.login;

import com.elvatra.mvpframework.view.IBaseView;

public interface LoginView extends IBaseView {
    String getUsername();
    String getPassword();
    void requestSuccess();
}
