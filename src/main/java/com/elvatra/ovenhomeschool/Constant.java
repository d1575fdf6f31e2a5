/*
 * Shared keys, paths and a helper that turns a request's result code and message into a success
 * flag, showing the message as a toast when needed.
 */
package com.elvatra.ovenhomeschool;

import android.os.Environment;
import android.text.TextUtils;

import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.utils.http.XHttp;

/**
 * 常量
 */

public class Constant {

    public static final String IMAGE_CONTENT = "imagesContent"; //图片规格
    public static final String IMAGE_URL = "image"; //图片规格
    public static final String IMAGE_URL_ALL = "images"; //图片规格

    /**
     * 保存图片的根目录
     */
    public static String PhotoDir = Environment.getExternalStorageDirectory() + "/ovenhomeschool/image/";

    /**
     * 录音地址
     */
    public static String AudioPath = "http://audio-bucket.example/Songs/Jack&Sophia%20-%20HelloSong.mp3";

    public static final String STATE_POSITION = "STATE_POSITION"; //记住位置
    public static final String KEY_USERNAME = "username";
    public static final String KEY_REMEMBER = "READ";

    /**
     * Returns true only when code equals XHttp.REQUEST_OK; any other code shows msg and returns
     * false. On success the toast is skipped only for the exact text "成功", so other success
     * messages still show.
     */
    public static boolean analysisCode(int code, String msg) {
        boolean isLoadSuccess = false;
        if (code == XHttp.REQUEST_OK) {
            if (!TextUtils.equals("成功", msg)) {
                XToastUtil.showToast(msg);
            }
            isLoadSuccess = true;
        } else {
            XToastUtil.showToast(msg);
        }
        return isLoadSuccess;
    }
}
