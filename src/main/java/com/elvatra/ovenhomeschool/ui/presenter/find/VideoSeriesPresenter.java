/*
 * Loads the video-album list page by page into a recycler list that shows rows through
 * VideoSeriesHolder. Each request asks for page + 1, with 20 items per page. The request sends the
 * same PageName as the photo feed but uses FindType "1" and its own URL. Only a successful,
 * non-empty response advances page, and setData then replaces the list on the first page and
 * appends on later ones.
 */
package com.elvatra.ovenhomeschool.ui.presenter.find;

import com.alibaba.fastjson.JSON;
import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.elvatra.ovenhomeschool.CommonInfo;
import com.elvatra.ovenhomeschool.ConstHost;
import com.elvatra.ovenhomeschool.ui.entity.VideoSeriesEntity;
import com.elvatra.ovenhomeschool.ui.holder.find.VideoSeriesHolder;
import com.elvatra.ovenhomeschool.ui.mvpview.find.VideoSeriesView;
import com.elvatra.ovenhomeschool.ui.presenter.base.XPagePresenter;

import org.json.JSONObject;

/**
 * 视频专辑
 */
public class VideoSeriesPresenter extends XPagePresenter<VideoSeriesView> {
    /**
     * Pages loaded so far; starts at 0 and is reset by refresh.
     */
    int page;

    @Override
    public void initPresenter() {
        // Binding needs an attached view; with none, the recycler is left unset.
        if (getView() != null) {
            setRecyclerView();
            mRecyclerView.getAdapter().bindHolder(new VideoSeriesHolder());
        }
    }

    @Override
    protected ParamsMap getParamsMap() {
        ParamsMap paramsMap = new ParamsMap();
        paramsMap.put("PageName", "PhotoMvFind");
        paramsMap.put("USERID", CommonInfo.getInstance().getUserInfo().getUserName());
        paramsMap.put("USERPWD", CommonInfo.getInstance().getUserInfo().getPassword());
        paramsMap.put("ISCLID", CommonInfo.getInstance().getUserInfo().getIsclID() + "");
        paramsMap.put("FindType", "1");
        // With page 0 this sends "1", with page 3 it sends "4".
        paramsMap.put("page", (page + 1) + "");
        paramsMap.put("count", "20");
        return paramsMap;
    }

    @Override
    protected String getURL() {
        return ConstHost.GET_VIDEO_SERIES_URL;
    }

    @Override
    protected Class getClazz() {
        return VideoSeriesEntity.class;
    }

    @Override
    public void refresh() {
        // Must be cleared before the base refresh so the request and the later setData both treat
        // the result as the first page.
        page = 0;
        super.refresh();
    }

    @Override
    protected void onXSuccess(JSONObject json) {
        // Marked loaded even when the response is an error or carries no rows.
        isLoad = true;
        VideoSeriesEntity videoSeriesEntity = JSON.parseObject(json.toString(), VideoSeriesEntity.class);
        // ErrorType 1 counts as success; anything else, or an empty table, changes neither page
        // nor the list.
        if (videoSeriesEntity.getErrorType() == 1) {
            if (videoSeriesEntity.getResult().getTable().size() > 0) {
                // Raising page first lets setData see 1 on the first result and choose
                // replacement.
                page++;
                setData(json.toString());
            }
        }
    }

    @Override
    protected void setData(String result) {
        VideoSeriesEntity videoSeriesEntity = JSON.parseObject(result, VideoSeriesEntity.class);
        // Page 1 replaces any earlier rows; page 2 or higher appends the new rows to them.
        if (page == 1) {
            mRecyclerView.getAdapter().setData(0, videoSeriesEntity.getResult().getTable());
        } else if (page > 1) {
            mRecyclerView.getAdapter().addDataAll(0, videoSeriesEntity.getResult().getTable());
        }
    }
}
