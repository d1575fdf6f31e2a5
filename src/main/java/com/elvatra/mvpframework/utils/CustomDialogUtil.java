/*
 * Shows two shared alert dialogs, a no-network prompt and a login-expired prompt. Each method
 * shows nothing unless the context is an Activity that is not finishing. Each keeps its dialog in
 * a static field, so a second call while one is still showing adds no duplicate.
 */
package com.elvatra.mvpframework.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.elvatra.mvpframework.X;

/**
 * 框架公用对话框：无网络提示、登录过期提示
 */
public class CustomDialogUtil {

    /**
     * Holds the last dialog of each kind. It is used only for the isShowing check, and it keeps a
     * reference to the Activity it was built with.
     */
    private static Dialog networkDialog;
    private static Dialog loginDialog;

    /**
     * 设备无网络时提示，并可前往网络设置；有网络时不显示
     */
    public static void showNetworkDialog(final Context context) {
        // Returns early when a network is connected, so callers may invoke it after any failure
        // and the prompt appears only when the device is offline.
        if (!canShow(context) || isNetworkConnected(context)) {
            return;
        }
        if (networkDialog != null && networkDialog.isShowing()) {
            return;
        }
        networkDialog = new AlertDialog.Builder(context)
                .setTitle("网络不可用")
                .setMessage("当前网络不可用，请检查网络设置")
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The context is an Activity here, so starting the settings screen needs
                        // no new-task flag.
                        context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * 服务器返回code 5（登录过期）时提示，确定后退出登录并打开登录页
     */
    public static void showLoginDialog(final Context context) {
        if (!canShow(context)) {
            return;
        }
        if (loginDialog != null && loginDialog.isShowing()) {
            return;
        }
        // Built non-cancelable, so back presses and outside taps cannot dismiss it and the user
        // must press the confirm button.
        loginDialog = new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage("登录已过期，请重新登录")
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        X.user().logOutAndStartLogin(context);
                    }
                })
                .show();
    }

    private static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service is treated as offline, so the dialog is shown.
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 对话框只能挂在未关闭的Activity上
     */
    private static boolean canShow(Context context) {
        return context instanceof Activity && !((Activity) context).isFinishing();
    }
}
