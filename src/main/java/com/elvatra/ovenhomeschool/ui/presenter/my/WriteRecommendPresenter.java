/*
 * Presenter for a screen where the signed-in user recommends a new person: it loads teacher and
 * kindergarten lists into the view and posts the recommendation. Each request sends a page name
 * plus the user's credentials from the shared user info. Each reply is JSON that fastjson turns
 * into an entity, and the entity's error flag decides whether anything reaches the view. The list
 * requests show a waiting dialog; the recommendation does not, and it reads its form fields from
 * the view when it is sent. None of the three requests waits on another.
 */
package com.elvatra.ovenhomeschool.ui.presenter.my;

import com.alibaba.fastjson.JSON;
import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.elvatra.mvpframework.utils.http.XCallback;
import com.elvatra.ovenhomeschool.CommonInfo;
import com.elvatra.ovenhomeschool.ConstHost;
import com.elvatra.ovenhomeschool.R;
import com.elvatra.ovenhomeschool.ui.activity.base.BasePresenter;
import com.elvatra.ovenhomeschool.ui.entity.ResultEntity;
import com.elvatra.ovenhomeschool.ui.entity.SchoolEntity;
import com.elvatra.ovenhomeschool.ui.entity.TeacherEntity;
import com.elvatra.ovenhomeschool.ui.mvpview.my.WriteRecommendView;
import com.elvatra.ovenhomeschool.utils.NetDialogUtil;

import org.json.JSONObject;

/**
 * Uses the context and getView() it inherits from BasePresenter; getView() may be null once the
 * screen is gone.
 */
public class WriteRecommendPresenter extends BasePresenter<WriteRecommendView> {

    public void getTeacher() {
        // The view is checked here, before the request is sent, and again in the success
        // callbacks, since the screen may be left before the reply.
        if (getView() == null) {
            return;
        }
        ParamsMap params = new ParamsMap();
        // 老师列表 对应实体:TeacherEntity
        params.put("PageName", "UserTeacherSA");
        // These three credential fields are repeated in every request of this presenter; ISCLID is
        // turned into text by adding an empty string, so an ID of 5 is sent as "5".
        params.put("USERID", CommonInfo.getInstance().getUserInfo().getUserName());
        params.put("USERPWD", CommonInfo.getInstance().getUserInfo().getPassword());
        params.put("ISCLID", CommonInfo.getInstance().getUserInfo().getIsclID() + "");

        // This request shows a waiting dialog while it runs. A failed request leaves the list
        // unchanged and says so.
        X.http().post(context, params, ConstHost.GET_TEACHER_LIST_URL, NetDialogUtil.showLoadDialog(context, R.string.text_waiting), new XCallback.XCallbackJson() {
            @Override
            public void onFail(String msg) {
                XToastUtil.showToast("获取老师列表失败，请检查网络");
            }

            @Override
            public void onSuccess(JSONObject result) {
                if (result != null) {
                    TeacherEntity entity = JSON.parseObject(result.toString(), TeacherEntity.class);
                    // When the server flags an error, or the reply is null, nothing is shown and
                    // the list stays as it was, unlike sendRecommend, which shows the server's
                    // message.
                    if (entity.isIsError() == false && getView() != null) {
                        // The table rows go to the view first, and only then is the view told that
                        // loading succeeded.
                        getView().setTeacherList(entity.getResult().getTable());
                        getView().getTeachersSuccess();
                    }
                }
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Works like getTeacher, with a different page name, URL and entity type.
     */
    public void getSchools() {
        if (getView() == null) {
            return;
        }
        ParamsMap params = new ParamsMap();
        // 幼儿园列表 对应实体:SchoolEntity
        params.put("PageName", "JxtSchoolList");
        params.put("USERID", CommonInfo.getInstance().getUserInfo().getUserName());
        params.put("USERPWD", CommonInfo.getInstance().getUserInfo().getPassword());
        params.put("ISCLID", CommonInfo.getInstance().getUserInfo().getIsclID() + "");

        X.http().post(context, params, ConstHost.GET_SCHOOL_LIST_URL, NetDialogUtil.showLoadDialog(context, R.string.text_waiting), new XCallback.XCallbackJson() {
            @Override
            public void onFail(String msg) {
                XToastUtil.showToast("获取幼儿园列表失败，请检查网络");
            }

            @Override
            public void onSuccess(JSONObject result) {
                if (result != null) {
                    SchoolEntity entity = JSON.parseObject(result.toString(), SchoolEntity.class);
                    if (entity.isIsError() == false && getView() != null) {
                        getView().setSchoolList(entity.getResult().getTable());
                        getView().getSchoolsSuccess();
                    }
                }
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 发送推荐
     */
    public void sendRecommend() {
        if (getView() == null) {
            return;
        }
        ParamsMap params = new ParamsMap();
        // 介绍添加币 对应实体:ResultEntity
        params.put("PageName", "IntroduceCoin");
        params.put("USERID", CommonInfo.getInstance().getUserInfo().getUserName());
        params.put("USERPWD", CommonInfo.getInstance().getUserInfo().getPassword());
        params.put("ISCLID", CommonInfo.getInstance().getUserInfo().getIsclID() + "");
//        被介绍人姓名
        params.put("NewName", getView().getName());
//      被介绍者电话
        params.put("NEWTel", getView().getNewTel());
//        被介绍人幼儿园名称ID
        params.put("NewSchoolID", getView().getNewSchoolID());
        params.put("Tinfor", getView().getTinfor());
        // Uses the post overload without a dialog, so nothing blocks the screen while the
        // recommendation is sent.
        X.http().post(context, params, ConstHost.SEND_RECOMMEND_URL, new XCallback.XCallbackJson() {
            @Override
            public void onFail(String msg) {
                XToastUtil.showToast("推荐失败，请检查网络");
            }

            @Override
            public void onSuccess(JSONObject result) {
                if (result != null) {
                    ResultEntity entity = JSON.parseObject(result.toString(), ResultEntity.class);
                    // On success the server's message is still shown before the screen closes.
                    if (entity.isIsError() == false) {
                        XToastUtil.showToast(entity.getErrorMessage());
                        if (getView() != null) {
                            // Closes the screen through the presenter's context, but only while a
                            // view is still attached.
                            context.finish();
                        }
                    } else {
                        // On a server error the message is shown and the screen stays open, so the
                        // user can change the form and send again.
                        XToastUtil.showToast(entity.getErrorMessage());
                    }
                }
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
