package com.elvatra.ovenhomeschool.ui.presenter.base;

import com.elvatra.mvpframework.view.IBaseView;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;

/**
 * Contract for paged lists: supplies the XRecyclerView that XPagePresenter binds to, and is told
 * by it whether there is data to show.
 */
public interface XPageView extends IBaseView {
    XRecyclerView getRecyclerView();

    void hasShowData(boolean has);
}
