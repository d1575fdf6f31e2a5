/*
 * View contract that exposes an integer ID and accepts date, image and content strings.
 */
package com.elvatra.ovenhomeschool.ui.mvpview.dynamic;

import com.elvatra.mvpframework.view.IBaseView;

public interface DynamicDetailsView extends IBaseView {
    int getID();

    void setDate(String date);

    void setImage(String image);

    void setContent(String content);
}
