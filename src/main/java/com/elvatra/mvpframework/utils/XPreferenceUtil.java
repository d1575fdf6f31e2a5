/*
 * Process-wide wrapper over one private preferences file. init must run before getInstance, which
 * returns null until then. Every setter writes synchronously with commit.
 */
package com.elvatra.mvpframework.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences工具，X.init时初始化
 */
public class XPreferenceUtil {

    private static final String NAME = "XPreference";
    private static XPreferenceUtil instance;

    private final SharedPreferences preferences;

    private XPreferenceUtil(Application application) {
        preferences = application.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static XPreferenceUtil init(Application application) {
        // Later init calls return the first instance and ignore their argument.
        if (instance == null) {
            instance = new XPreferenceUtil(application);
        }
        return instance;
    }

    public static XPreferenceUtil getInstance() {
        return instance;
    }

    /**
     * 未保存时返回空字符串
     */
    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void setString(String key, String value) {
        // commit blocks until the value is written to disk, so a following read or a process exit
        // sees it. On the main thread it costs a disk write.
        preferences.edit().putString(key, value).commit();
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void setBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).commit();
    }
}
