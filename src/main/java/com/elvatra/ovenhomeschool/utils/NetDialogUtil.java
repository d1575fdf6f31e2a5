/*
 * Builds a loading dialog in code: a white rounded panel with a spinner and a message, set into a
 * Dialog styled with DialogThemeNoTitle. The string-resource overload resolves the text and
 * delegates.
 */
package com.elvatra.ovenhomeschool.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elvatra.mvpframework.utils.XScreenUtils;
import com.elvatra.ovenhomeschool.R;

/**
 * 网络请求加载框：只创建不显示，由 XHttp 在请求开始时 show、结束时 dismiss
 */
public class NetDialogUtil {

    public static Dialog showLoadDialog(Context context, int msgRes) {
        return showLoadDialog(context, context.getString(msgRes));
    }

    public static Dialog showLoadDialog(Context context, String msg) {
        int padding = XScreenUtils.dip2px(context, 16);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        // The same 16 dp value serves as the panel padding and as the gap before the text.
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(XScreenUtils.dip2px(context, 8));
        layout.setBackground(background);

        layout.addView(new ProgressBar(context));
        TextView tvMsg = new TextView(context);
        tvMsg.setText(msg);
        tvMsg.setTextColor(context.getResources().getColor(R.color.black));
        tvMsg.setPadding(padding, 0, 0, 0);
        layout.addView(tvMsg);

        Dialog dialog = new Dialog(context, R.style.DialogThemeNoTitle);
        dialog.setContentView(layout);
        // Outside taps do not close the dialog, but it stays cancelable, so the back key still
        // can.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
