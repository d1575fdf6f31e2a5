/*
 * Loads the photo-album feed page by page into a recycler list that shows rows through
 * PhotoFlowHolder, and also serves as a BGARefreshLayout delegate. Requests are built from
 * getParamsMap and getURL. The page field counts pages already shown, so each request asks for
 * page + 1. In onXSuccess the counter moves forward only when the response holds rows. setData
 * then reads the counter and replaces the list for the first page or appends for any later one.
 */
package com.elvatra.ovenhomeschool.ui.presenter.find;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.alibaba.fastjson.JSON;
import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.elvatra.ovenhomeschool.CommonInfo;
import com.elvatra.ovenhomeschool.ConstHost;
import com.elvatra.ovenhomeschool.ui.entity.PhotoFlowEntity;
import com.elvatra.ovenhomeschool.ui.holder.find.PhotoFlowHolder;
import com.elvatra.ovenhomeschool.ui.mvpview.find.PhotoFlowView;
import com.elvatra.ovenhomeschool.ui.presenter.base.XPagePresenter;

import org.json.JSONObject;

/**
 * 影集流
 */

public class PhotoFlowPresenter extends XPagePresenter<PhotoFlowView> implements BGARefreshLayout.BGARefreshLayoutDelegate {

    /**
     * Pages loaded so far; 0 before any result or after refresh, so the first request asks for
     * page 1.
     */
    int page;

    @Override
    public void initPresenter() {
        // Recycler setup and holder binding need an attached view; without one nothing is bound.
        if (getView() != null) {
            setRecyclerView();
            mRecyclerView.getAdapter().bindHolder(new PhotoFlowHolder());
        }
    }

    @Override
    protected ParamsMap getParamsMap() {
        ParamsMap paramsMap = new ParamsMap();
        paramsMap.put("PageName", "PhotoMvFind");
        paramsMap.put("USERID", CommonInfo.getInstance().getUserInfo().getUserName());
        paramsMap.put("USERPWD", CommonInfo.getInstance().getUserInfo().getPassword());
        paramsMap.put("ISCLID", CommonInfo.getInstance().getUserInfo().getIsclID() + "");
        paramsMap.put("FindType", "0");
        // With two pages shown this sends "3", asking for the next 15 items.
        paramsMap.put("page", (page + 1) + "");
        paramsMap.put("count", "15");
        return paramsMap;
    }

    @Override
    public void refresh() {
        // Resetting before the base refresh makes the next request ask for page 1 and makes
        // setData replace the list rather than append to it.
        page = 0;
        super.refresh();
    }

    @Override
    protected void onXSuccess(JSONObject json) {
        // isLoad is set for every response, including error and empty ones.
        isLoad = true;
        PhotoFlowEntity photoFlowEntity = JSON.parseObject(json.toString(), PhotoFlowEntity.class);
        // ErrorType 1 is the only accepted case; an empty table leaves page unchanged and the list
        // untouched, so the same page is asked for again next time.
        if (photoFlowEntity.getErrorType() == 1) {
            if (photoFlowEntity.getResult().getTable().size() > 0) {
                // Incremented before setData because setData reads it: the first good response
                // takes page from 0 to 1, which selects replacement.
                page++;
                setData(json.toString());
            }


        }
    }

    @Override
    protected String getURL() {
        return ConstHost.GET_PHOTO_FLOW_URL;
    }

    @Override
    protected Class getClazz() {
        return PhotoFlowEntity.class;
    }

    @Override
    protected void setData(String result) {
        PhotoFlowEntity photoFlowEntity = JSON.parseObject(result, PhotoFlowEntity.class);
        // A value of 1 means this is the first page, so old rows are dropped; 2 or more appends.
        if (page == 1) {
            mRecyclerView.getAdapter().setData(0, photoFlowEntity.getResult().getTable());
        } else if (page > 1) {
            mRecyclerView.getAdapter().addDataAll(0, photoFlowEntity.getResult().getTable());
        }
    }
}
