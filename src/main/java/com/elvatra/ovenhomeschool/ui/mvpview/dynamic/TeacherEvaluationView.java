/*
 * View contract that receives a list of teacher table rows and exposes comment text, a teacher ID,
 * a comment type and a comment name, with two no-argument success callbacks.
 */
package com.elvatra.ovenhomeschool.ui.mvpview.dynamic;

import com.elvatra.mvpframework.view.IBaseView;
import com.elvatra.ovenhomeschool.ui.entity.TeacherEntity;

import java.util.List;

public interface TeacherEvaluationView extends IBaseView {
    void setTeacherList(List<TeacherEntity.ResultBean.TableBean> rows);

    String getComment();

    int getTeacherId();

    String getCommentType();

    String getCommentName();

    void Success();

    void getTeachersSuccess();
}
