/*
 * View contract that accepts a nickname and a head photo, and is called back when a nickname
 * change succeeds.
 */
package com.elvatra.ovenhomeschool.ui.mvpview.my;

import com.elvatra.mvpframework.view.IBaseView;

public interface PersonView extends IBaseView {
    void setNickName(String nickName);
    void setHeadPhoto(String headPhoto);
    void modifyNickNameSuccess();
}
