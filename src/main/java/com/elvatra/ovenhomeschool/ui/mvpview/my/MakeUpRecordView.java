/*
 * Paged-list view contract that also accepts a nickname and a head photo string.
 */
package com.elvatra.ovenhomeschool.ui.mvpview.my;

import com.elvatra.ovenhomeschool.ui.presenter.base.XPageView;

public interface MakeUpRecordView extends XPageView {
    void setNickName(String nickName);

    void setHeadPhoto(String headPhoto);
}
