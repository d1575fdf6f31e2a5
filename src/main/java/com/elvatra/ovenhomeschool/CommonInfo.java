/*
 * Eagerly created singleton that narrows the framework's stored user to the app's UserInfo
 * subclass.
 */
package com.elvatra.ovenhomeschool;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.bean.UserInfoEntity;
import com.elvatra.ovenhomeschool.ui.entity.UserInfo;

/**
 * 当前登录用户信息（框架 UserController 保存的 UserInfo）
 */
public class CommonInfo {

    private static final CommonInfo ourInstance = new CommonInfo();

    public static CommonInfo getInstance() {
        return ourInstance;
    }

    private CommonInfo() {
    }

    /**
     * 登录后保存的是 UserInfo；未登录或退出登录后（框架存的是空的 UserInfoEntity）返回空的 UserInfo，不会为 null
     */
    public UserInfo getUserInfo() {
        UserInfoEntity entity = X.user().getUserInfo();
        if (entity instanceof UserInfo) {
            return (UserInfo) entity;
        }
        // Returns a fresh object on each call, so changes to it are not stored and two calls
        // return different instances.
        return new UserInfo();
    }
}
