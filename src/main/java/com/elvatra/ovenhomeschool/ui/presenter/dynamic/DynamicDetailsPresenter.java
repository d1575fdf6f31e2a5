/*
 * Loads one news item by the ID the view supplies and shows its image, text and creation date. It
 * posts the user's credentials, ISCLID and that ID under PageName HomeNewsInfo, the same page and
 * address the paged feed in DynamicPresenter uses, but with an ID instead of page and count. Only
 * row 0 of the reply is used.
 */
package com.elvatra.ovenhomeschool.ui.presenter.dynamic;

import com.alibaba.fastjson.JSON;
import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.elvatra.mvpframework.utils.http.XCallback;
import com.elvatra.ovenhomeschool.CommonInfo;
import com.elvatra.ovenhomeschool.ConstHost;
import com.elvatra.ovenhomeschool.ui.activity.base.BasePresenter;
import com.elvatra.ovenhomeschool.ui.entity.DynamicDetailsEntity;
import com.elvatra.ovenhomeschool.ui.mvpview.dynamic.DynamicDetailsView;

import org.json.JSONObject;

public class DynamicDetailsPresenter extends BasePresenter<DynamicDetailsView> {

    public void init(){
        if(getView()!=null){
            ParamsMap paramsMap = new ParamsMap();
            paramsMap.put("PageName","HomeNewsInfo");
            paramsMap.put("USERID",CommonInfo.getInstance().getUserInfo().getUserName() );
            paramsMap.put("USERPWD",CommonInfo.getInstance().getUserInfo().getPassword());
            paramsMap.put("ISCLID",""+ CommonInfo.getInstance().getUserInfo().getIsclID());
            paramsMap.put("ID",""+ getView().getID());
            X.http().post(context, paramsMap, ConstHost.GET_DYNAMIC_LIST_URL, new XCallback.XCallbackJson() {
                @Override
                public void onSuccess(JSONObject result) {
                    if (result != null) {
                        DynamicDetailsEntity entity = JSON.parseObject(result.toString(), DynamicDetailsEntity.class);
                        // The conditions run left to right, so getResult() is null-tested before
                        // getTable() is called on it. The isEmpty test then guards the three
                        // get(0) calls below.
                        if (!entity.isIsError() && entity.getResult() != null && getView() != null
                                && !entity.getResult().getTable().isEmpty()) {
                            getView().setImage(entity.getResult().getTable().get(0).getTitleUrlImg());
                            getView().setContent(entity.getResult().getTable().get(0).getContentText());
                            getView().setDate(entity.getResult().getTable().get(0).getCreateDate());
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
