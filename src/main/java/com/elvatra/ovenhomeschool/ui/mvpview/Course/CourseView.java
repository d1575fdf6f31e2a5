/*
 * Course-list screen contract. The presenter pushes the type label, the course list, the available
 * course types and the selected type id, and has a separate no-data call for when there is nothing
 * to show.
 */
package com.elvatra.ovenhomeschool.ui.mvpview.Course;

import com.elvatra.mvpframework.view.IBaseView;
import com.elvatra.ovenhomeschool.ui.entity.CourseListEntity;
import com.elvatra.ovenhomeschool.ui.entity.CourseTypeEntity;

import java.util.List;

public interface CourseView  extends IBaseView {

    void setTypeText(String typeText);

    /**
     * 课程列表
     */
    void setCourseList(CourseListEntity course);

    /**
     * 课程类别
     */
    void setCourseType(List<CourseTypeEntity.ResultBean.TableBean> list);

    /**
     * 设置课程类别 ID
     */
    void setCIIID(int ciiid);

    void setNoData();
}
