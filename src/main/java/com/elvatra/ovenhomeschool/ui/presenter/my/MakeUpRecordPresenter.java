/*
 * Lists the user's remedial class records in a recycler view driven by the XPagePresenter base,
 * and can also load the user's photo and nickname. initPresenter binds MakeUpRecordHolder.
 * getParamsMap, getURL and getClazz describe the "ClassRemedial" request, and setData receives the
 * reply text and fills the adapter. getClientInfo is a separate "ClientInfo" post that writes to
 * the view directly.
 */
package com.elvatra.ovenhomeschool.ui.presenter.my;

import com.alibaba.fastjson.JSON;
import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.elvatra.mvpframework.utils.http.XCallback;
import com.elvatra.ovenhomeschool.CommonInfo;
import com.elvatra.ovenhomeschool.ConstHost;
import com.elvatra.ovenhomeschool.ui.entity.RecordEntity;
import com.elvatra.ovenhomeschool.ui.entity.StudentEntity;
import com.elvatra.ovenhomeschool.ui.holder.my.MakeUpRecordHolder;
import com.elvatra.ovenhomeschool.ui.mvpview.my.MakeUpRecordView;
import com.elvatra.ovenhomeschool.ui.presenter.base.XPagePresenter;

import org.json.JSONObject;

public class MakeUpRecordPresenter  extends XPagePresenter<MakeUpRecordView> {

    /**
     * initPresenter binds the holder that renders the rows, so it has to run before setData fills
     * the adapter.
     */
    @Override
    public void initPresenter() {
        if (getView() != null) {
            setRecyclerView();
            mRecyclerView.getAdapter().bindHolder(new MakeUpRecordHolder());
        }
    }

    @Override
    protected ParamsMap getParamsMap() {
        // Only the stored credentials go into this request; there is no page or count entry, so
        // every load asks for the same record set.
        ParamsMap paramsMap = new ParamsMap();
        paramsMap.put("PageName", "ClassRemedial");
        paramsMap.put("USERID", CommonInfo.getInstance().getUserInfo().getUserName());
        paramsMap.put("USERPWD", CommonInfo.getInstance().getUserInfo().getPassword());
        paramsMap.put("ISCLID", ""+CommonInfo.getInstance().getUserInfo().getIsclID());
        return paramsMap;
    }

    @Override
    protected String getURL() {
        return ConstHost.GET_CLASS_REMEDIAL;
    }

    @Override
    protected Class getClazz() {
        return RecordEntity.class;
    }

    @Override
    protected void setData(String result) {
        RecordEntity recordEntity = JSON.parseObject(result, RecordEntity.class);
        // ErrorType 1 replaces the adapter's section 0 with the table rows; any other value is
        // reported to the base through onLoadNoData.
        if (recordEntity.getErrorType() == 1) {
            mRecyclerView.getAdapter().setData(0, recordEntity.getResult().getTable());
        } else {
            onLoadNoData();
        }
    }

    public void getClientInfo() {
        if (getView() != null) {
            ParamsMap paramsMap = new ParamsMap();
            paramsMap.put("PageName", "ClientInfo");
            paramsMap.put("USERID", CommonInfo.getInstance().getUserInfo().getUserName());
            paramsMap.put("USERPWD", CommonInfo.getInstance().getUserInfo().getPassword());
            paramsMap.put("ISCLID", "" + CommonInfo.getInstance().getUserInfo().getIsclID());
            X.http().post(context, paramsMap, ConstHost.GET_STUDENT_INFO_URL, new XCallback.XCallbackJson() {
                @Override
                public void onSuccess(JSONObject result) {
                    if (result != null) {
                        StudentEntity entity = JSON.parseObject(result.toString(), StudentEntity.class);
                        // Unlike setData, this check looks at IsError and ignores ErrorType; the
                        // non-empty test guards the reads of row 0 below.
                        if (entity.isIsError() == false && getView() != null
                                && !entity.getResult().getTable().isEmpty()) {
                            getView().setHeadPhoto(entity.getResult().getTable().get(0).getHeadImg());
                            getView().setNickName(entity.getResult().getTable().get(0).getAnonyName());
                        }
                    }
                }

                @Override
                public void onFail(String msg) {

                }

                @Override
                public void onFinished() {

                }
            });
        }
    }


}
