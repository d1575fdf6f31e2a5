/*
 * Fills the "my" page with the student's photo, nickname, location, coin balance and a ranking
 * figure. init starts two independent posts, getClientInfo to the student info endpoint and AllQty
 * to the recommend list, and their replies can arrive in either order. Each callback writes only
 * its own view fields. Both requests carry the user name, stored password and ISCLID from
 * CommonInfo, and failure and finish events are ignored, so the view keeps its earlier values.
 */
package com.elvatra.ovenhomeschool.ui.presenter.my;

import com.alibaba.fastjson.JSON;
import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.elvatra.mvpframework.utils.http.XCallback;
import com.elvatra.ovenhomeschool.CommonInfo;
import com.elvatra.ovenhomeschool.ConstHost;
import com.elvatra.ovenhomeschool.ui.activity.base.BasePresenter;
import com.elvatra.ovenhomeschool.ui.entity.RecommendDetailsEntity;
import com.elvatra.ovenhomeschool.ui.entity.StudentEntity;
import com.elvatra.ovenhomeschool.ui.mvpview.my.MyView;
import com.elvatra.ovenhomeschool.utils.NumberUtils;

import org.json.JSONObject;

public class MyPresenter extends BasePresenter<MyView> {

    /**
     * The two calls need no set order, because neither reads anything the other writes.
     */
    public void init() {
        getClientInfo();
        AllQty();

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
                        // Both conditions must hold here: IsError false and ErrorType 1. The view
                        // check and the empty-table test then guard the reads of row 0.
                        if (!entity.isIsError() && entity.getErrorType() == 1) {
                            if (getView() != null && !entity.getResult().getTable().isEmpty()) {
                                getView().setHeadPhoto(entity.getResult().getTable().get(0).getHeadImg());
                                getView().setNickName(entity.getResult().getTable().get(0).getAnonyName());
                                // The address joins area and school with a hyphen, so AreaName
                                // "North" and SchoolName "No.1" show as "North-No.1".
                                getView().setAddress(entity.getResult().getTable().get(0).getAreaName() + "-" + entity.getResult().getTable().get(0).getSchoolName());
                                getView().setOuBi(entity.getResult().getTable().get(0).getCoin());
                            }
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

    /**
     * Asks for the first page of 20 recommend entries but reads only the AllQty field of the first
     * row.
     */
    public void AllQty(){
        if (getView() != null) {
            ParamsMap paramsMap = new ParamsMap();
            paramsMap.put("PageName", "OwenIntroduce");
            paramsMap.put("USERID", CommonInfo.getInstance().getUserInfo().getUserName());
            paramsMap.put("USERPWD", CommonInfo.getInstance().getUserInfo().getPassword());
            paramsMap.put("ISCLID", ""+CommonInfo.getInstance().getUserInfo().getIsclID());
            paramsMap.put("page", "1");
            paramsMap.put("count", "20");
            X.http().post(context, paramsMap, ConstHost.GET_RECOMMEND_LIST_URL, new XCallback.XCallbackJson() {
                @Override
                public void onSuccess(JSONObject result) {
                    if (result == null) {
                        return;
                    }
                    RecommendDetailsEntity recommendDetailsEntity = JSON.parseObject(result.toString(), RecommendDetailsEntity.class);
                    // Only IsError is checked here, not ErrorType; an empty table leaves the rank
                    // display as it was.
                    if (recommendDetailsEntity.isIsError() == false && getView() != null
                            && !recommendDetailsEntity.getResult().getTable().isEmpty()) {
                        // The raw AllQty value is formatted by NumberUtils.setDecimalFloat before
                        // it reaches setCoinRank.
                        getView().setCoinRank(NumberUtils.setDecimalFloat(recommendDetailsEntity.getResult().getTable().get(0).getAllQty()));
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
