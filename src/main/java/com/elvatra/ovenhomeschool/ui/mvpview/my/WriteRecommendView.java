/*
 * View contract that supplies a name, a new telephone, a new school ID and a Tinfor string. It
 * receives school and teacher table rows, each list paired with its own success callback.
 */
package com.elvatra.ovenhomeschool.ui.mvpview.my;

import com.elvatra.mvpframework.view.IBaseView;
import com.elvatra.ovenhomeschool.ui.entity.SchoolEntity;
import com.elvatra.ovenhomeschool.ui.entity.TeacherEntity;

import java.util.List;

public interface WriteRecommendView extends IBaseView {
    String getName();

    String getNewTel();

    String getNewSchoolID();

    String getTinfor();

    void setSchoolList(List<SchoolEntity.ResultBean.TableBean> rows);

    void getSchoolsSuccess();

    void setTeacherList(List<TeacherEntity.ResultBean.TableBean> rows);

    void getTeachersSuccess();
}
