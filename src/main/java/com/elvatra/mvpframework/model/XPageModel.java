package com.elvatra.mvpframework.model;

import android.app.Dialog;
import android.content.Context;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.elvatra.mvpframework.utils.http.XCallback;

public class XPageModel<T> extends XRequestModel<T> {

    /**
     * Stored but not read by the code shown here.
     */
    Class tClass;

    public XPageModel(Class aClass) {
        this.tClass = aClass;
    }

    @Override
    public void loadData(Context context, ParamsMap paramsMap, String url, XCallback callback) {
        X.http().post(context, paramsMap, url, callback);
    }

    @Override
    public void loadData(Context context, ParamsMap paramsMap, String url, Dialog dialog, XCallback callback) {
        // The dialog argument is not passed on, so this overload posts exactly as the one without
        // a dialog does.
        X.http().post(context, paramsMap, url, callback);
    }

}
