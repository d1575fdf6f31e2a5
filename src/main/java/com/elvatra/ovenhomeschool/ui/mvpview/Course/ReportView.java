/*
 * Report screen contract that works in both directions. The presenter reads the CDTID, the content
 * text and the report id from the view, then pushes back a report id, three lists of report tables
 * and the teacher's comments.
 */
package com.elvatra.ovenhomeschool.ui.mvpview.Course;

import com.elvatra.mvpframework.view.IBaseView;
import com.elvatra.ovenhomeschool.ui.entity.ReportEntity;

import java.util.List;

/**
 * 获取课程点评
 */

public interface ReportView extends IBaseView{

    int getCDTID();

    String getContentText();

    int getReportID();

    void setReportID(int reportID);

    void setReportData(List<ReportEntity.ResultBean.Table1Bean> table1List,
                       List<ReportEntity.ResultBean.Table2Bean> table2List,
                       List<ReportEntity.ResultBean.Table3Bean> table3List);
    void setTeacherComments(String comments);
}
