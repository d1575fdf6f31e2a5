/*
 * Gives subclasses their view as type T through an unchecked cast of the base presenter's stored
 * view field.
 */
package com.elvatra.ovenhomeschool.ui.activity.base;

import com.elvatra.mvpframework.presenter.XBasePresenter;
import com.elvatra.mvpframework.view.IBaseView;

public abstract class BasePresenter<T extends IBaseView> extends XBasePresenter {
    @Override
    protected T getView(){
        return (T) mViewRef;
    }
}
