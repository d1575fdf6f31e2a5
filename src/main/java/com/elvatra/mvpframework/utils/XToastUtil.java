/*
 * Shows toasts with the application context from xUtils. showToast displays plain text.
 * showToastInThread packs text into a Message bundle and posts it to a static Handler, which calls
 * showToast. showSuccess and showError inflate an image-and-text layout centered on screen.
 */
package com.elvatra.mvpframework.utils;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.elvatra.mvpframework.R;

import org.xutils.x;

public class XToastUtil {

    public static final int SHOW_TOAST = 0x0000;
    /**
     * The Handler uses the no-argument constructor, so it is bound to the looper of the thread
     * that first loads this class; messages posted from other threads are handled there.
     */
    private static Handler baseHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case SHOW_TOAST:
                    String text = msg.getData().getString("TEXT");
                    XToastUtil.showToast(text);
                    break;

            }
        }
    };

    public static void showToast(String str) {
        // Null or empty text shows nothing, which also covers a handler message with no "TEXT"
        // entry.
        if( !TextUtils.isEmpty(str) ) {
            Toast toast = Toast.makeText(x.app(), str, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    public static void showToast(Context mContext, int res_id) {
        // Prefixing "" turns the CharSequence into a String; unlike showToast, no emptiness check
        // is made.
        Toast.makeText(x.app(), "" + mContext.getResources().getText(res_id), Toast.LENGTH_SHORT).show();
    }

    public static void showToastInThread(int resId) {
        // The resource string is resolved here, on the calling thread, and only the text crosses
        // to the handler in the "TEXT" bundle entry.
        Message msg = baseHandler.obtainMessage(SHOW_TOAST);
        Bundle bundle = new Bundle();
        bundle.putString("TEXT", x.app().getResources().getString(resId));
        msg.setData(bundle);
        baseHandler.sendMessage(msg);
    }

    public static void showToastInThread(String text) {
        Message msg = baseHandler.obtainMessage(SHOW_TOAST);
        Bundle bundle = new Bundle();
        bundle.putString("TEXT", text);
        msg.setData(bundle);
        baseHandler.sendMessage(msg);
    }

    public static void showSuccess(String message){
        Toast toast = new Toast(x.app());
        LayoutInflater inflater = LayoutInflater.from(x.app());
        View view = inflater.inflate(R.layout.toast_image, null);

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int screenWidth = XScreenUtils.getScreenWidth(x.app());
        // The toast view is two fifths of the screen width, and the division comes first: for a
        // 1080-pixel screen the width is 216 * 2 = 432.
        params.width = (screenWidth / 5) * 2;
        view.setLayoutParams(params);

        ImageView imageView = view.findViewById(R.id.image_toast);
        imageView.setImageResource(R.mipmap.pic_chenggong);
        TextView textView = view.findViewById(R.id.text_toast);
        textView.setText(message);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
    }

    public static void showError(String message){
        Toast toast = new Toast(x.app());
        LayoutInflater inflater = LayoutInflater.from(x.app());
        View view = inflater.inflate(R.layout.toast_image, null);

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int screenWidth = XScreenUtils.getScreenWidth(x.app());
        params.width = (screenWidth / 5) * 2;
        view.setLayoutParams(params);

        ImageView imageView = view.findViewById(R.id.image_toast);
        // showError differs from showSuccess only in this image resource.
        imageView.setImageResource(R.mipmap.ic_sb);
        TextView textView = view.findViewById(R.id.text_toast);
        textView.setText(message);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
    }

}
