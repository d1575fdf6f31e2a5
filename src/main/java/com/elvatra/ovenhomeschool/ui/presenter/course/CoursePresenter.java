/*
 * Fetches the user's course types and, for a chosen type, its course list, and hands the parsed
 * results to the attached CourseView. Both requests carry the same user name, password and ISCLID
 * from CommonInfo. Each also carries a PageName that names the query for the server. getCourseType
 * seeds the view with the first type's CIIID and name, and getCourseList takes a CIIID as its
 * argument, so that value can be passed back to load the matching list. Both methods and all their
 * callbacks do nothing when no view is attached.
 */
package com.elvatra.ovenhomeschool.ui.presenter.course;

import com.alibaba.fastjson.JSON;
import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.elvatra.mvpframework.utils.http.XCallback;
import com.elvatra.ovenhomeschool.CommonInfo;
import com.elvatra.ovenhomeschool.ConstHost;
import com.elvatra.ovenhomeschool.R;
import com.elvatra.ovenhomeschool.ui.activity.base.BasePresenter;
import com.elvatra.ovenhomeschool.ui.entity.CourseListEntity;
import com.elvatra.ovenhomeschool.ui.entity.CourseTypeEntity;
import com.elvatra.ovenhomeschool.ui.mvpview.Course.CourseView;
import com.elvatra.ovenhomeschool.utils.NetDialogUtil;

import org.json.JSONObject;

public class CoursePresenter extends BasePresenter<CourseView> {

    /**
     * The reply reaches the view only when IsError is false, ErrorType is 1 and the table has at
     * least one row. Any other reply leaves the view unchanged, and only a transport failure calls
     * setNoData.
     */
    public void getCourseType() {
        if (getView() != null) {
            ParamsMap paramsMap = new ParamsMap();
            paramsMap.put("PageName", "ClassTypeList");
            paramsMap.put("USERID", CommonInfo.getInstance().getUserInfo().getUserName() );
            paramsMap.put("USERPWD", CommonInfo.getInstance().getUserInfo().getPassword());
            paramsMap.put("ISCLID", "" + CommonInfo.getInstance().getUserInfo().getIsclID());
            X.http().post(context, paramsMap, ConstHost.GET_COURSE_TYPE_URL, new XCallback.XCallbackJson() {
                @Override
                public void onSuccess(JSONObject result) {
                    if (result != null) {
                        CourseTypeEntity courseTypeEntity = JSON.parseObject(result.toString(), CourseTypeEntity.class);
                        if (!courseTypeEntity.isIsError()) {
                            if (courseTypeEntity.getErrorType() == 1 && getView() != null
                                    && !courseTypeEntity.getResult().getTable().isEmpty()) {
                                getView().setCourseType(courseTypeEntity.getResult().getTable());
                                // Row 0 serves as the initial selection, and the isEmpty test
                                // above keeps these get(0) calls from throwing on an empty table.
                                getView().setCIIID((courseTypeEntity.getResult().getTable().get(0).getCIIID()));
                                getView().setTypeText(courseTypeEntity.getResult().getTable().get(0).getContractName());
                            }
                        }
                    }
                }

                @Override
                public void onFail(String msg) {
                    if (getView() != null) {
                        getView().setNoData();
                    }
                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

    /**
     * While the request runs, a loading dialog with text_waiting is shown. Unlike getCourseType,
     * this method takes the reply as a raw string and parses it straight into CourseListEntity. A
     * reply flagged IsError calls setNoData, while a transport failure changes nothing.
     */
    public void getCourseList(int CIIID) {
        if (getView() != null) {
            ParamsMap paramsMap = new ParamsMap();
            paramsMap.put("PageName", "ClassTeachingContent");
            paramsMap.put("USERID", CommonInfo.getInstance().getUserInfo().getUserName() );
            paramsMap.put("USERPWD", CommonInfo.getInstance().getUserInfo().getPassword());
            paramsMap.put("ISCLID", "" + CommonInfo.getInstance().getUserInfo().getIsclID());
            // The CIIID goes out as its decimal text, so 12 is sent as "12".
            paramsMap.put("CIIID", String.valueOf(CIIID));
            X.http().post(context, paramsMap, ConstHost.GET_COURSES_URL,
                    NetDialogUtil.showLoadDialog(context, R.string.text_waiting), new XCallback.XCallbackString() {
                @Override
                public void onSuccess(String result) {
                    if (result != null && getView() != null) {
                        CourseListEntity courseListEntity = JSON.parseObject(result, CourseListEntity.class);
                        if (!courseListEntity.isIsError()) {
                            getView().setCourseList(courseListEntity);
                        } else {
                            getView().setNoData();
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
