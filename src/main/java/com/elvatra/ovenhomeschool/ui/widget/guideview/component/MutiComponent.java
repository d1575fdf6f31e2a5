/*
 * Builds a plain TextView with white 16 sp text and 10 dp padding, so it shows against the dark
 * mask.
 */
package com.elvatra.ovenhomeschool.ui.widget.guideview.component;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.elvatra.mvpframework.utils.XScreenUtils;
import com.elvatra.ovenhomeschool.ui.widget.guideview.Component;

/**
 * 文字提示部件。
 */
public class MutiComponent implements Component {

    private final String text;

    public MutiComponent(String text) {
        this.text = text;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        TextView tv = new TextView(inflater.getContext());
        tv.setText(text);
        tv.setTextColor(Color.WHITE);
        // The single-argument setTextSize uses sp units.
        tv.setTextSize(16);
        // Converted from dp to pixels because setPadding takes pixels.
        int pad = XScreenUtils.dip2px(inflater.getContext(), 10);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }
}
