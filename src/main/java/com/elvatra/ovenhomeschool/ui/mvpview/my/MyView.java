/*
 * View contract that takes five strings: nickname, head photo, OuBi value, coin rank and address.
 */
package com.elvatra.ovenhomeschool.ui.mvpview.my;

import com.elvatra.mvpframework.view.IBaseView;

public interface MyView extends IBaseView {
    void setNickName(String nickName);

    void setHeadPhoto(String headPhoto);

    void setOuBi(String ouBi);

    void setCoinRank(String coinRank);

    void setAddress(String address);
}
