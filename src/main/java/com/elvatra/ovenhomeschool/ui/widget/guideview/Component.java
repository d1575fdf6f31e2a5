/*
 * Supplies a view that Guide.show adds to the mask beside the highlighted area.
 */
package com.elvatra.ovenhomeschool.ui.widget.guideview;

import android.view.LayoutInflater;
import android.view.View;

/**
 * 引导层上显示在高亮区域旁边的部件（提示文字等）。
 */
public interface Component {
    View getView(LayoutInflater inflater);
}
