/*
 * Shows a list of strings on a NumberPicker wheel in an alert dialog, with optional cancel and
 * confirm buttons. The items and button flags travel in the fragment arguments, built by
 * newInstance and read in onCreateDialog; the listener is a plain field and is not kept in the
 * arguments. Each callback maps the picker index back to its string and is skipped when no
 * listener is set or the index has no item.
 */
package com.elvatra.ovenhomeschool.ui.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.NumberPicker;

import com.elvatra.ovenhomeschool.R;

/**
 * 滚轮选择对话框：滚动时回调 onValueChanged，点确定回调 onItemClick。
 */
public class WheelDialogFragment extends DialogFragment {

    /**
     * Argument keys shared by newInstance, which writes them, and onCreateDialog, which reads
     * them.
     */
    private static final String ITEMS = "ITEMS";
    private static final String SHOW_CANCEL = "SHOW_CANCEL";
    private static final String SHOW_CONFIRM = "SHOW_CONFIRM";

    private OnWheelDialogListener listener;

    /**
     * @param items       滚轮上的选项
     * @param showCancel  是否显示取消按钮
     * @param showConfirm 是否显示确定按钮
     */
    public static WheelDialogFragment newInstance(String[] items, boolean showCancel, boolean showConfirm) {
        WheelDialogFragment fragment = new WheelDialogFragment();
        Bundle args = new Bundle();
        args.putStringArray(ITEMS, items);
        args.putBoolean(SHOW_CANCEL, showCancel);
        args.putBoolean(SHOW_CONFIRM, showConfirm);
        fragment.setArguments(args);
        return fragment;
    }

    public void setWheelDialogListener(OnWheelDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Missing items become an empty array, so the later index checks against its length stay
        // valid.
        final String[] items = args.getStringArray(ITEMS) == null ? new String[0] : args.getStringArray(ITEMS);
        final NumberPicker picker = new NumberPicker(getActivity());
        // Blocking descendant focus stops the picker's inner text field from taking focus and
        // opening the keyboard.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setMinValue(0);
        if (items.length > 0) {
            // Indices run from 0 to the item count minus one: three items give a maximum of 2;
            // with no items the maximum is left at its default.
            picker.setMaxValue(items.length - 1);
            picker.setDisplayedValues(items);
        }
        // The wheel stops at the first and last items instead of wrapping around.
        picker.setWrapSelectorWheel(false);
        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
                // With an empty array the picker still reports index 0, which this check skips.
                if (listener != null && newVal < items.length) {
                    listener.onValueChanged(items[newVal]);
                }
            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setView(picker);
        if (args.getBoolean(SHOW_CANCEL)) {
            // A null click listener means cancel only closes the dialog.
            builder.setNegativeButton(R.string.text_cancel, null);
        }
        if (args.getBoolean(SHOW_CONFIRM)) {
            builder.setPositiveButton(R.string.text_confirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Reads the picker's value at the moment of the click, so the confirmed item
                    // is the one shown on the wheel.
                    if (listener != null && picker.getValue() < items.length) {
                        listener.onItemClick(items[picker.getValue()]);
                    }
                }
            });
        }
        return builder.create();
    }

    public interface OnWheelDialogListener {
        /**
         * 点确定时选中的值
         */
        void onItemClick(String value);

        /**
         * 滚动中当前的值
         */
        void onValueChanged(String value);
    }
}
