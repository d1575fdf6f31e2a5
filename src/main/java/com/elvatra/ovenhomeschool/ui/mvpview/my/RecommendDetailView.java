/*
 * View contract that adds nothing to the paged-list XPageView contract.
 */
package com.elvatra.ovenhomeschool.ui.mvpview.my;

import com.elvatra.ovenhomeschool.ui.presenter.base.XPageView;

public interface RecommendDetailView extends XPageView {
}
