/*
 * Loads a teacher's report for the course detail that the view identifies by CDTID, and posts a
 * parent's reply message against that report. getReport fills the view with three data tables, the
 * report ID and the teacher's comments. homeReportMsgInsert sends the report ID the view returns;
 * getReport sets that ID from row 0 of the main table. Both requests send the user's name,
 * password and ISCLID from CommonInfo, and both do nothing when no view is attached.
 */
package com.elvatra.ovenhomeschool.ui.presenter.course;

import com.alibaba.fastjson.JSON;
import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.elvatra.mvpframework.utils.http.XCallback;
import com.elvatra.ovenhomeschool.CommonInfo;
import com.elvatra.ovenhomeschool.ConstHost;
import com.elvatra.ovenhomeschool.ui.activity.base.BasePresenter;
import com.elvatra.ovenhomeschool.ui.entity.ReportEntity;
import com.elvatra.ovenhomeschool.ui.entity.ResultEntity;
import com.elvatra.ovenhomeschool.ui.mvpview.Course.ReportView;

import org.json.JSONObject;

public class ReportPresenter extends BasePresenter<ReportView> {

    public void getReport() {
        if (getView() != null) {
            ParamsMap paramsMap = new ParamsMap();
            paramsMap.put("PageName", "TeacherReport");
            paramsMap.put("USERID", CommonInfo.getInstance().getUserInfo().getUserName() );
            paramsMap.put("USERPWD", CommonInfo.getInstance().getUserInfo().getPassword() );
            paramsMap.put("ISCLID",""+ CommonInfo.getInstance().getUserInfo().getIsclID());
            // The CDTID is read from the view at call time and sent as text, so the view must
            // already hold the detail ID it is showing.
            paramsMap.put("CDTID",""+ getView().getCDTID());
            X.http().post(context, paramsMap, ConstHost.GET_REPORT_URL, new XCallback.XCallbackJson() {
                @Override
                public void onSuccess(JSONObject result) {
                    if (result != null) {
                        ReportEntity reportEntity = JSON.parseObject(result.toString(), ReportEntity.class);
                        if (!reportEntity.isIsError()) {
                            // Only the main Table is tested for rows. Table1, Table2 and Table3 go
                            // to setReportData as parsed, and the report ID and the comments come
                            // from row 0 of Table.
                            if (reportEntity.getErrorType() == 1 && getView() != null
                                    && !reportEntity.getResult().getTable().isEmpty()) {
                                getView().setReportData(reportEntity.getResult().getTable1(),reportEntity.getResult().getTable2(),reportEntity.getResult().getTable3());
                                getView().setReportID(reportEntity.getResult().getTable().get(0).getReportID());
                                getView().setTeacherComments(reportEntity.getResult().getTable().get(0).getTeacherComments());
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

    public void homeReportMsgInsert() {
        if (getView() != null) {
            ParamsMap paramsMap = new ParamsMap();
            paramsMap.put("PageName", "HomeReportMSGInsert");
            paramsMap.put("USERID", CommonInfo.getInstance().getUserInfo().getUserName() );
            paramsMap.put("USERPWD", CommonInfo.getInstance().getUserInfo().getPassword() );
            paramsMap.put("ISCLID",""+ CommonInfo.getInstance().getUserInfo().getIsclID());
            // The message is built from the view's current report ID and its typed text. The
            // empty-string concatenation turns the numeric ID into text.
            paramsMap.put("ReportID",""+ getView().getReportID());
            paramsMap.put("ContentText",getView().getContentText());
            X.http().post(context, paramsMap, ConstHost.HomeReportMSGInsert, new XCallback.XCallbackJson() {
                @Override
                public void onSuccess(JSONObject result) {
                    if (result != null) {
                        ResultEntity resultEntity = JSON.parseObject(result.toString(), ResultEntity.class);
                        // the server's message, whether it took the message or refused it
                        XToastUtil.showToast(resultEntity.getErrorMessage());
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
