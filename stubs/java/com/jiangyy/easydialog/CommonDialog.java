/*
 * Stand-in for CommonDialog of the easydialog library (com.jiangyy.easydialog), which is not served
 * anywhere reachable. Written from the app's callers only: a prompt dialog with a title, up to three
 * message lines and a positive and/or negative button, built on android.app.AlertDialog.
 */
package com.jiangyy.easydialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class CommonDialog {

    /**
     * Replaces the button's own click handling after show(): the listener gets the button view
     * (an InputDialog first puts the typed text into its tag), then the dialog closes.
     * A null listener just closes; colorRes 0 keeps the default text colour.
     */
    static void bindButton(final AlertDialog dialog, int which, final View.OnClickListener listener,
                           int colorRes, final TextView input) {
        Button button = dialog.getButton(which);
        if (button == null) return;
        if (colorRes != 0) {
            button.setTextColor(ContextCompat.getColor(dialog.getContext(), colorRes));
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (input != null) v.setTag(input.getText().toString());
                if (listener != null) listener.onClick(v);
                dialog.dismiss();
            }
        });
    }

    public static class Builder {
        private Context context;
        private String title, message, messageOne, messageTwo;
        private String positiveText, negativeText;
        private View.OnClickListener positiveListener, negativeListener;
        private int positiveColor, negativeColor;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /** The body text, shown below messageOne and messageTwo. */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /** A headline (e.g. "成功"/"失败"), shown first, larger and bold. */
        public Builder setMessageOne(String messageOne) {
            this.messageOne = messageOne;
            return this;
        }

        /** A second line, shown under the headline. */
        public Builder setMessageTwo(String messageTwo) {
            this.messageTwo = messageTwo;
            return this;
        }

        public Builder setPositiveButton(String text, View.OnClickListener listener) {
            return setPositiveButton(text, listener, 0);
        }

        public Builder setPositiveButton(String text, View.OnClickListener listener, int colorRes) {
            positiveText = text;
            positiveListener = listener;
            positiveColor = colorRes;
            return this;
        }

        public Builder setNegativeButton(String text, View.OnClickListener listener) {
            return setNegativeButton(text, listener, 0);
        }

        public Builder setNegativeButton(String text, View.OnClickListener listener, int colorRes) {
            negativeText = text;
            negativeListener = listener;
            negativeColor = colorRes;
            return this;
        }

        public AlertDialog show() {
            SpannableStringBuilder text = new SpannableStringBuilder();
            if (!TextUtils.isEmpty(messageOne)) {
                text.append(messageOne);
                text.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                text.setSpan(new RelativeSizeSpan(1.3f), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            for (String line : new String[]{messageTwo, message}) {
                if (TextUtils.isEmpty(line)) continue;
                if (text.length() > 0) text.append('\n');
                text.append(line);
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(text);
            if (positiveText != null) builder.setPositiveButton(positiveText, null);
            if (negativeText != null) builder.setNegativeButton(negativeText, null);
            AlertDialog dialog = builder.show();
            bindButton(dialog, AlertDialog.BUTTON_POSITIVE, positiveListener, positiveColor, null);
            bindButton(dialog, AlertDialog.BUTTON_NEGATIVE, negativeListener, negativeColor, null);
            return dialog;
        }
    }
}
