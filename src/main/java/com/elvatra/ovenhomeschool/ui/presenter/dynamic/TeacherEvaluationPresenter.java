/*
 * Loads the teachers a parent can evaluate and submits a comment on one of them. getTeacher hands
 * the teacher table to the view and then calls getTeachersSuccess. commitComment reads the chosen
 * teacher ID, comment type, comment name and text back from the view, so the view must have all of
 * them ready before it calls. Both requests show a loading dialog with text_waiting and send the
 * user's name, password and ISCLID from CommonInfo.
 */
package com.elvatra.ovenhomeschool.ui.presenter.dynamic;

import com.alibaba.fastjson.JSON;
import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.XLogUtil;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.elvatra.mvpframework.utils.http.XCallback;
import com.elvatra.ovenhomeschool.CommonInfo;
import com.elvatra.ovenhomeschool.ConstHost;
import com.elvatra.ovenhomeschool.R;
import com.elvatra.ovenhomeschool.ui.activity.base.BasePresenter;
import com.elvatra.ovenhomeschool.ui.entity.ResultEntity;
import com.elvatra.ovenhomeschool.ui.entity.TeacherEntity;
import com.elvatra.ovenhomeschool.ui.mvpview.dynamic.TeacherEvaluationView;
import com.elvatra.ovenhomeschool.utils.NetDialogUtil;

import org.json.JSONObject;

public class TeacherEvaluationPresenter extends BasePresenter<TeacherEvaluationView> {

    public void getTeacher() {
        if (getView() != null) {
            ParamsMap paramsMap = new ParamsMap();
            paramsMap.put("PageName", "UserTeacherSA");
            paramsMap.put("USERID", CommonInfo.getInstance().getUserInfo().getUserName() );
            paramsMap.put("USERPWD", CommonInfo.getInstance().getUserInfo().getPassword() );
            paramsMap.put("ISCLID",""+ CommonInfo.getInstance().getUserInfo().getIsclID());
            // Only the IsError flag is tested on the reply. The whole table, even an empty one,
            // goes to setTeacherList, and only after that is getTeachersSuccess called, so the
            // view already holds the list when it is notified.
            X.http().post(context, paramsMap, ConstHost.GET_TEACHER_LIST_URL,NetDialogUtil.showLoadDialog(context,R.string.text_waiting), new XCallback.XCallbackJson() {
                @Override
                public void onSuccess(JSONObject result) {
                    if (result != null) {
                        TeacherEntity teacherEntity = JSON.parseObject(result.toString(), TeacherEntity.class);
                        if (!teacherEntity.isIsError()) {
                                getView().setTeacherList(teacherEntity.getResult().getTable());
                                getView().getTeachersSuccess();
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

    public void commitComment() {
        if (getView() != null) {
            ParamsMap paramsMap = new ParamsMap();
            paramsMap.put("PageName", "HomeNewsComments");
            paramsMap.put("USERID", CommonInfo.getInstance().getUserInfo().getUserName() );
            paramsMap.put("USERPWD", CommonInfo.getInstance().getUserInfo().getPassword() );
            paramsMap.put("ISCLID",""+ CommonInfo.getInstance().getUserInfo().getIsclID());
            // The chosen teacher's ID is sent as text under the HomeNewsID key with PageName
            // HomeNewsComments. The comment type, name and text are sent exactly as the view
            // returns them.
            paramsMap.put("HomeNewsID",""+ getView().getTeacherId());
            paramsMap.put("CommentType",getView().getCommentType());
            paramsMap.put("CommentName",getView().getCommentName());
            paramsMap.put("CommentText",getView().getComment());
            XLogUtil.i(getView().getTeacherId()+"teacherid");
            X.http().post(context, paramsMap, ConstHost.COMMENT_TEACHER_URL,NetDialogUtil.showLoadDialog(context,R.string.text_waiting), new XCallback.XCallbackJson() {
                @Override
                public void onSuccess(JSONObject result) {
                    if (result != null) {
                        ResultEntity resultEntity = JSON.parseObject(result.toString(), ResultEntity.class);
                        // An accepted comment calls the view's Success. A refused one shows the
                        // server's ErrorMessage as a toast, and a transport failure shows nothing.
                        if (!resultEntity.isIsError()) {
                            getView().Success();
                        }else {
                            XToastUtil.showToast(resultEntity.getErrorMessage());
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
