/*
 * Checks whether a newer Android build is published and passes its download address to the main
 * view. getLoadUrl posts an "updateAppVersion" request through the framework HTTP client and
 * parses the JSON reply into LoadUrlNewEntity. It then compares the first table row's AndroidStatu
 * with the installed versionCode, and only a strictly larger server value reaches
 * MainView.setUpLoad. Failure and finish events are ignored, and init does nothing beyond its view
 * check.
 */
package com.elvatra.ovenhomeschool.ui.presenter.main;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.XAppUtil;
import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.elvatra.mvpframework.utils.http.XCallback;
import com.elvatra.ovenhomeschool.ConstHost;
import com.elvatra.ovenhomeschool.ui.activity.base.BasePresenter;
import com.elvatra.ovenhomeschool.ui.entity.LoadUrlNewEntity;
import com.elvatra.ovenhomeschool.ui.mvpview.main.MainView;

import java.util.List;

import org.json.JSONObject;

public class MainPresenter extends BasePresenter<MainView> {

    public void init() {
        if (getView() != null) {

        }
    }

    public void getLoadUrl(){
        if (getView() != null) {
            ParamsMap paramsMap = new ParamsMap();
            paramsMap.put("PageName", "updateAppVersion");
            X.http().post(context, paramsMap, ConstHost.GET_UPLOAD, new XCallback.XCallbackJson() {
                // Returns without telling the view when the body is null, the error flag is set,
                // ErrorType is not 1 or the table is empty, so the view hears only of an actual
                // newer build.
                @Override
                public void onSuccess(JSONObject result) {
                    if (result == null){
                        return;
                    }
                    LoadUrlNewEntity loadUrlEntity=JSON.parseObject(result.toString(),LoadUrlNewEntity.class);
                    int version = XAppUtil.getPackageInfo(context).versionCode;
                    if (loadUrlEntity.isIsError() == false && loadUrlEntity.getErrorType() == 1) {
                        List<LoadUrlNewEntity.ResultBean.TableBean> list = loadUrlEntity.getResult().getTable();
                        if (list != null && list.size() > 0) {
                            // The status becomes text by concatenation and is parsed back with
                            // Integer.valueOf, which throws NumberFormatException on non-numeric
                            // text.
                            String versionCode = list.get(0).getAndroidStatu() + "";
                            if (!TextUtils.isEmpty(versionCode) && versionCode.length() > 0) {
                                // The comparison is strict: with versionCode 12 installed, a
                                // server value of 13 passes the URL on, while 12 or 11 leaves the
                                // view untouched.
                                if (Integer.valueOf(versionCode) > version) {
                                    //获取最新版本url
                                    //设置最新版本url
                                    getView().setUpLoad(list.get(0).getAndroidUrl());
                                }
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

}
