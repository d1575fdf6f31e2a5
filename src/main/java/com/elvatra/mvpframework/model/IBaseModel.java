/*
 * Contract for a model that sends parameters to a URL and reports through an XCallback; the second
 * form also takes a Dialog.
 */
package com.elvatra.mvpframework.model;

import android.app.Dialog;
import android.content.Context;

import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.elvatra.mvpframework.utils.http.XCallback;

public interface IBaseModel<T> {


    void loadData(Context context, ParamsMap paramsMap, String url, XCallback callback);

    void loadData(Context context, ParamsMap paramsMap, String url, Dialog dialog, XCallback callback);

}
