/*
 * Pages through the current user's recommend list, asking for 20 rows per request through the
 * XPagePresenter base. The page field counts pages already shown: getParamsMap asks for page+1,
 * and onXSuccess raises page before calling setData. setData then uses the new value to choose
 * between replacing and appending. refresh resets page to 0 before the base reloads, so the next
 * request asks for page 1.
 */
package com.elvatra.ovenhomeschool.ui.presenter.my;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.alibaba.fastjson.JSON;
import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.elvatra.ovenhomeschool.CommonInfo;
import com.elvatra.ovenhomeschool.ConstHost;
import com.elvatra.ovenhomeschool.ui.entity.DynamicEntity;
import com.elvatra.ovenhomeschool.ui.entity.RecommendDetailsEntity;
import com.elvatra.ovenhomeschool.ui.holder.my.RecommendDetailHolder;
import com.elvatra.ovenhomeschool.ui.mvpview.my.RecommendDetailView;
import com.elvatra.ovenhomeschool.ui.presenter.base.XPagePresenter;

import org.json.JSONObject;

public class RecommendDetailPresenter extends XPagePresenter<RecommendDetailView> implements BGARefreshLayout.BGARefreshLayoutDelegate {

    private int page;

    @Override
    public void initPresenter() {
        if (getView() != null) {
            setRecyclerView();
            mRecyclerView.getAdapter().bindHolder(new RecommendDetailHolder());
        }
    }

    @Override
    protected ParamsMap getParamsMap() {
        ParamsMap paramsMap = new ParamsMap();
        paramsMap.put("PageName", "OwenIntroduce");
        paramsMap.put("USERID", CommonInfo.getInstance().getUserInfo().getUserName());
        paramsMap.put("USERPWD", CommonInfo.getInstance().getUserInfo().getPassword());
        paramsMap.put("ISCLID", ""+CommonInfo.getInstance().getUserInfo().getIsclID());
        // After refresh page is 0, so "1" is sent. Once that page succeeds page becomes 1, and the
        // next load sends "2".
        paramsMap.put("page", ""+(page+1));
        paramsMap.put("count", "20");
        return paramsMap;
    }

    @Override
    public void refresh() {
        // The reset has to come before super.refresh so that the reload's parameters start again
        // from page 1.
        page = 0;
        super.refresh();
    }

    @Override
    protected String getURL() {
        return ConstHost.GET_RECOMMEND_LIST_URL;
    }

    @Override
    protected Class getClazz() {
        return DynamicEntity.class;
    }

    @Override
    protected void setData(String result) {
        RecommendDetailsEntity recommendDetailsEntity = JSON.parseObject(result, RecommendDetailsEntity.class);
        // Page 1 replaces section 0 with the Table1 rows and a higher page appends them; page 0
        // leaves the list as it is.
        if (page == 1) {
            mRecyclerView.getAdapter().setData(0, recommendDetailsEntity.getResult().getTable1());
        } else if (page > 1) {
            mRecyclerView.getAdapter().addDataAll(0, recommendDetailsEntity.getResult().getTable1());
        }
    }

    @Override
    protected void onXSuccess(JSONObject result) {
        RecommendDetailsEntity recommendDetailsEntity = JSON.parseObject(result.toString(), RecommendDetailsEntity.class);
        if (recommendDetailsEntity.getErrorType() == 1) {
            // Whether more data exists is decided by Table being non-empty, while the rows shown
            // come from Table1. An empty Table clears isLoad and leaves page unchanged, so a later
            // load asks for the same page; an ErrorType other than 1 changes nothing.
            if (recommendDetailsEntity.getResult().getTable().size() > 0) {
                isLoad = true;
                // The increment must come before setData, because setData branches on the new page
                // value.
                page++;
                setData(result.toString());
            } else {
                isLoad = false;
            }
        }
    }
}
