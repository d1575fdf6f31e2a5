/*
 * View contract that adds only a URL string getter to IBaseView.
 */
package com.elvatra.ovenhomeschool.ui.mvpview.dynamic;

import com.elvatra.mvpframework.view.IBaseView;

public interface ImageBrowserView extends IBaseView {
    String getUrl();
}
