/*
 * Stand-in for InputDialog of the easydialog library (com.jiangyy.easydialog), which is not served
 * anywhere reachable. Written from the app's callers only: a dialog with a prompt line and one text
 * field; the positive button's view carries the typed text as its tag when its listener runs.
 */
package com.jiangyy.easydialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class InputDialog {

    public static class Builder {
        private Context context;
        private String title, hint, prompting, positiveText, negativeText;
        private int lines = 1;
        private View.OnClickListener positiveListener, negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /** The field's hint. */
        public Builder setHint(String hint) {
            this.hint = hint;
            return this;
        }

        /** A line of text above the field saying what to enter. */
        public Builder setPrompting(String prompting) {
            this.prompting = prompting;
            return this;
        }

        /** Height of the field in lines; 1 makes it a single-line field. */
        public Builder setLines(int lines) {
            this.lines = lines;
            return this;
        }

        public Builder setPositiveButton(String text, View.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, View.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public AlertDialog show() {
            int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setPadding(pad, pad / 2, pad, 0);
            if (!TextUtils.isEmpty(prompting)) {
                TextView tv = new TextView(context);
                tv.setText(prompting);
                layout.addView(tv);
            }
            EditText input = new EditText(context);
            input.setHint(hint);
            if (lines <= 1) input.setSingleLine(true);
            else input.setLines(lines);
            layout.addView(input);
            AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setView(layout);
            if (positiveText != null) builder.setPositiveButton(positiveText, null);
            if (negativeText != null) builder.setNegativeButton(negativeText, null);
            AlertDialog dialog = builder.show();
            CommonDialog.bindButton(dialog, AlertDialog.BUTTON_POSITIVE, positiveListener, 0, input);
            CommonDialog.bindButton(dialog, AlertDialog.BUTTON_NEGATIVE, negativeListener, 0, null);
            return dialog;
        }
    }
}
