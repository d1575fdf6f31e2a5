/*
 * Model that always posts: both loadData forms hand the parameters, URL, optional dialog and
 * callback to X.http().post. The class given to the constructor is stored in tClass but is not
 * read here.
 */
package com.elvatra.mvpframework.model;

import android.app.Dialog;
import android.content.Context;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.elvatra.mvpframework.utils.http.XCallback;

public class XRequestEntityModel<T> implements IBaseModel<T> {

    Class tClass;

    public XRequestEntityModel(Class aClass) {
        this.tClass = aClass;
    }

    @Override
    public void loadData(Context context, ParamsMap paramsMap, String url, XCallback callback) {
        X.http().post(context, paramsMap, url, callback);
    }

    @Override
    public void loadData(Context context, ParamsMap paramsMap, String url, Dialog dialog, XCallback callback) {
        X.http().post(context, paramsMap, url, dialog, callback);
    }
}
