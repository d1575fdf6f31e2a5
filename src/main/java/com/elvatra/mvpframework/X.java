/*
 * Builds one shared instance that creates and holds the framework helpers (HTTP, image loading,
 * JSON, user state, preferences, Rx and app config) and hands them out through static accessors.
 * init must run with the Application before any accessor or the login-activity setter is used,
 * because they all read the instance field without a null check. Building the instance also starts
 * xUtils before the helpers are made and resets DEBUG from the APK's debuggable state.
 */
package com.elvatra.mvpframework;

import android.app.Application;

import com.elvatra.mvpframework.common.UserController;
import com.elvatra.mvpframework.utils.Image.XImageUtils;
import com.elvatra.mvpframework.utils.XAppUtil;
import com.elvatra.mvpframework.utils.XJsonUtil;
import com.elvatra.mvpframework.utils.XPreferenceUtil;
import com.elvatra.mvpframework.utils.camera.RxUtils;
import com.elvatra.mvpframework.utils.http.XHttp;

import org.xutils.x;

public class X {
    public static boolean DEBUG = true;//是否为debug模式
    /**
     * Only the first call builds the instance; later calls, even with another Application, are
     * ignored.
     */
    public static void init(Application application){
        if (X.instance == null) {
            X.instance = new X(application);
        }
    }

    private static X instance;

    private Application context;
    private XHttp http;
    private XImageUtils image;
    private XJsonUtil json;
    private UserController userController;
    private XPreferenceUtil preferenceUtil;
    private RxUtils rxUtils;
    private XAppConfig config;

    private Class loginActivity;

    public X(Application application){
        context = application;
        org.xutils.x.Ext.init(application);
        http = new XHttp(application);
        image = new XImageUtils(application);
        json = new XJsonUtil();
        userController = UserController.getInstance();
        preferenceUtil = XPreferenceUtil.init(application);
        rxUtils = RxUtils.init(application);
        config = new XAppConfig(application);

        // DEBUG is true until this runs, so code reading it before init sees debug mode.
        DEBUG = XAppUtil.isApkInDebug(application);
    }

    public static XHttp http() {
        return instance.http;
    }
    public static XImageUtils image() {
        return instance.image;
    }
    public static XJsonUtil json() {return instance.json;}
    public static UserController user() { return instance.userController; }
    public static XPreferenceUtil prefer() { return instance.preferenceUtil; }
    /**
     * Kept on the instance for UserController.logOutAndStartLogin, which opens this class after
     * logout.
     */
    public static void setLoginActivity(Class loginActivity) {
        X.instance.loginActivity = loginActivity;
    }
    public static Class getLoginActivity(){
        return X.instance.loginActivity;
    }
    public static RxUtils rx() { return instance.rxUtils; }
    public static XAppConfig config() { return instance.config; }

}
