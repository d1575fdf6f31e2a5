/*
 * Serializable base for the logged-in user, holding a uid and a token, plus an event_type tag so
 * the same object can be posted as an event (currently only logout).
 */
package com.elvatra.mvpframework.bean;

import java.io.Serializable;

/**
 * 登录用户信息（UserController以Java序列化保存），应用的用户实体继承它
 */
public class UserInfoEntity implements Serializable {

    public enum Event {
        EVENT_LOGOUT
    }

    /**
     * 通过EventBus发出时的事件类型
     */
    public Event event_type;

    private String uid;
    private String token;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
