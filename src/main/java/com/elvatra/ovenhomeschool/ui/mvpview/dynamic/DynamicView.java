/*
 * Paged-list view contract that also takes a nickname and a head photo string, and both reads and
 * sets a month string.
 */
package com.elvatra.ovenhomeschool.ui.mvpview.dynamic;

import com.elvatra.ovenhomeschool.ui.presenter.base.XPageView;

public interface DynamicView extends XPageView {
    void setNickName(String nickName);

    void setHeadPhoto(String headPhoto);

    String getMonth();

    void setMonth(String currentMonth);
}
