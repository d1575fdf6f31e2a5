/*
 * View contract that adds nothing to the paged-list XPageView contract.
 */
package com.elvatra.ovenhomeschool.ui.mvpview.find;

import com.elvatra.ovenhomeschool.ui.presenter.base.XPageView;

public interface PhotoFlowView extends XPageView {
}
