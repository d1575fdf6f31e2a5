package com.elvatra.mvpframework.utils.http;

import com.elvatra.mvpframework.bean.XPage;

import java.util.List;

import org.json.JSONObject;

/*
 * 回调函数
 */

public interface XCallback {

    /**
     * Called when a request ends, after success or failure.
     */
    void onFinished();

    void onFail(String msg);

     interface XCallbackString extends XCallback {
         void onSuccess(String result);
    }

     /**
      * Download callback: onLoading reports the total bytes and those received so far, and
      * onSuccess receives a String result.
      */
     interface XCallbackDownload extends XCallbackString{
         void onLoading(long total, long current);
    }

    /**
     * Json
     */
     interface XCallbackJson extends XCallback {
         void onSuccess(JSONObject result);
    }

    /**
     * json解析后的实体类
     * @param <T>
     */
    interface XCallbackEntity<T> extends XCallback {
        /**
         * Returns the class the JSON result is parsed into, since the generic type T is not
         * available at runtime.
         */
        Class getTClass();
        void onSuccess(int code, String msg, T result);
    }

     interface XCallbackEntityList<T> extends XCallback {
         Class getTClass();
         void onSuccess(int code, String msg, List<T> list);
     }

     interface XCallbackEntityPage<T> extends XCallback {
         Class getTClass();
         void onSuccess(int code, String msg, XPage<T> page);
     }

     interface XCallbackUpload<T> extends XCallback.XCallbackEntity<T>{
         void onLoading(long total, long current,boolean isUploading);
     }
    interface XCallbackUploads<T> extends XCallback.XCallbackEntity<T>{
        /**
         * Progress for uploads of several items: currentIndex counts from 1 up to totalSize.
         */
        void onLoading(long total, long current,boolean isUploading,int currentIndex,int totalSize);
        void onAllFinish();
    }
}
