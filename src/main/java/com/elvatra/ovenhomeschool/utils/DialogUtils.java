/*
 * Builds the app's dialogs. getOnlyMSGDialog returns a message dialog without showing it, and
 * reports a back-key press to OnDialogOperationListener as Operation.BACK. getNotificationDialog
 * shows a one-button notice at once. Operation values are the codes passed to that listener.
 */
package com.elvatra.ovenhomeschool.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.elvatra.mvpframework.utils.XScreenUtils;
import com.elvatra.ovenhomeschool.R;
import com.jiangyy.easydialog.CommonDialog;

public class DialogUtils {

    /**
     * Dialog操作枚举
     */
    public enum Operation {
        /**
         * Of these codes, only BACK is sent by the code in this class.
         */
        SURE,
        CANCEL,
        BACK,
        DELETE,
        CAMERA,
        ALBUM,
        TROUBLE,
        SUGGEST,
        CLOSE,
        NOTHING,
        GROUP,
        NOTE,
        COPY,
        COLLECT,
        TRANSMIT,
        SELECT
    }

    /**
     * 只含一个StringContent的Dialog
     */
    public static Dialog getOnlyMSGDialog(Context context, String stringContent, final OnDialogOperationListener listener) {
        // Only builds the dialog; the caller must call show() on the returned instance.
        final Dialog dialog = new Dialog(context, R.style.DialogThemeNoTitle);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setContentView(R.layout.dialog_only_msg);
            WindowManager.LayoutParams lp = window.getAttributes();
            // Width is the screen width less a 40 dp margin. For example, a 1080 px screen where
            // 40 dp converts to 120 px gives a 960 px dialog.
            lp.width = XScreenUtils.getScreenWidth(context) - XScreenUtils.dip2px(context, 40.0F);
            window.setAttributes(lp);
            final TextView tvStringContent = window.findViewById(R.id.text_content);
            // On null or empty text the layout's own text is kept.
            if (!TextUtils.isEmpty(stringContent)) {
                tvStringContent.setText(stringContent);
            }
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Only the key-down half of a back press is acted on, so one press yields one
                    // BACK callback.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onDialogOperation(Operation.BACK);
                        }
                    }
                    // Returning false leaves the event unconsumed, so the dialog's default key
                    // handling still runs.
                    return false;
                }
            });
        } else {
            // Without a window no content or key listener is set, and the bare dialog is still
            // returned.
            dialog.dismiss();
        }
        return dialog;
    }


    /**
     * 显示提示Dialog
     */
    public static void getNotificationDialog(Activity context, String title, String content, String sureString) {
        // This returns nothing and shows the dialog at once; the positive button's listener does
        // no work of its own.
        new CommonDialog.Builder(context)
                .setTitle(title)
                .setMessage(content)
                .setPositiveButton(sureString, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }, R.color.blue)
                .show();
    }

    /**
     * 操作回调接口
     */
    public interface OnDialogOperationListener {
        void onDialogOperation(Operation operation);
    }

    /**
     * 输入回调接口
     */
    public interface OnDialogInputListener {
        void onDialogInput(String inputText);
    }
}
