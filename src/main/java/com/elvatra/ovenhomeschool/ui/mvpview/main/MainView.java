/*
 * View contract whose single addition receives an upload URL string.
 */
package com.elvatra.ovenhomeschool.ui.mvpview.main;

import com.elvatra.mvpframework.view.IBaseView;

public interface MainView extends IBaseView {
    void setUpLoad(String url);
}
