/*
 * Presenter for a paged list. setRecyclerView builds a PageController for this presenter and the
 * list, then copies the subclass's type, URL and parameters into it. requestData then starts a
 * refresh on the list. setRecyclerView must run before requestData, since mRecyclerView is null
 * until then.
 */
package com.elvatra.mvpframework.presenter;

import com.elvatra.mvpframework.common.PageController;
import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.elvatra.mvpframework.view.IBaseView;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;

public abstract class PagePresenter<T extends IBaseView> extends XBasePresenter<T> {

    protected PageController mPageController;
    protected XRecyclerView mRecyclerView ;

    public void setRecyclerView(XRecyclerView recyclerView){
        this.mRecyclerView = recyclerView;
        setPageController(new PageController(this, recyclerView));
        mPageController.setTypeReference(getTypeReference());
        mPageController.setUrl(getUrl());
        mPageController.setParamsMap(getParamsMap());
    }

    protected void requestData(){
        mRecyclerView.beginRefreshing();
    }

    private void setPageController(PageController pageController) {
        this.mPageController = pageController;
    }

    public abstract ParamsMap getParamsMap();

    public abstract Class getTypeReference();

    public abstract String getUrl();



}
