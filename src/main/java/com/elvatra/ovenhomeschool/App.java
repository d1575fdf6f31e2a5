/*
 * Initialises the framework after the base Application setup and registers LoginActivity as the
 * framework's login page.
 */
package com.elvatra.ovenhomeschool;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.XApplication;
import com.elvatra.ovenhomeschool.ui.activity.login.LoginActivity;

/**
 * 应用入口: 初始化框架并指定登录页
 */
public class App extends XApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        X.init(this);
        X.setLoginActivity(LoginActivity.class);
    }
}
