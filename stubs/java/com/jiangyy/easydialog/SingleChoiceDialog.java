/*
 * Stand-in for SingleChoiceDialog of the easydialog library (com.jiangyy.easydialog), which is not
 * served anywhere reachable. Written from the app's callers only: a list of choices; a tap closes the
 * dialog and reports the chosen title and its position.
 */
package com.jiangyy.easydialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

public class SingleChoiceDialog {

    public interface OnItemClickListener {
        void OnItemClick(String title, int position);
    }

    public static class Builder {
        private Context context;
        private List<String> items = new ArrayList<>();
        private OnItemClickListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        /** Adds one choice; choices are listed in the order added. */
        public Builder addList(String item) {
            items.add(item);
            return this;
        }

        public Builder setOnItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
            return this;
        }

        public AlertDialog show() {
            final String[] titles = items.toArray(new String[items.size()]);
            return new AlertDialog.Builder(context)
                    .setItems(titles, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // AlertDialog closes itself after an item of a plain list is tapped.
                            if (listener != null) listener.OnItemClick(titles[which], which);
                        }
                    })
                    .show();
        }
    }
}
