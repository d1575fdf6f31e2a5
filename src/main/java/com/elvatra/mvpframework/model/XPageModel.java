/*
 * Model for paged requests that sends them through X.http(), choosing GET or POST by the method
 * field, which starts as POST. The four-argument loadData delegates with a null dialog, so both
 * entry points pass through the same method switch.
 */
package com.elvatra.mvpframework.model;

import android.app.Dialog;
import android.content.Context;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.elvatra.mvpframework.utils.http.XCallback;

import org.xutils.http.HttpMethod;

public class XPageModel<T> extends XRequestModel<T> {

    /**
     * Stored but not read in this class.
     */
    Class tClass;
    /**
     * GET or POST, as the PageController that loads the pages sets it.
     */
    private HttpMethod method = HttpMethod.POST;

    public XPageModel(Class aClass) {
        this.tClass = aClass;
    }

    public void setMethod(HttpMethod method) {
        this.method = method;
    }

    @Override
    public void loadData(Context context, ParamsMap paramsMap, String url, XCallback callback) {
        loadData(context, paramsMap, url, null, callback);
    }

    @Override
    public void loadData(Context context, ParamsMap paramsMap, String url, Dialog dialog, XCallback callback) {
        // Only GET is tested for; any other value, including null passed to setMethod, goes out as
        // POST.
        if (method == HttpMethod.GET) {
            X.http().get(context, paramsMap, url, dialog, callback);
        } else {
            X.http().post(context, paramsMap, url, dialog, callback);
        }
    }

}
