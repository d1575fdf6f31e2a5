/*
 * Collects a recommendation form and hands submission to WriteRecommendPresenter once all four
 * inputs are filled: a name and phone number typed into two fields, plus a teacher and a school
 * picked from wheel dialogs. Picking works in two steps: a click asks the presenter for data, the
 * list is stored through setTeacherList or setSchoolList, and the matching Success callback turns
 * it into a string array for the wheel. A choice in the wheel is mapped back to an ID by name and
 * kept in teacherId or schoolId, which the presenter reads as strings through getTinfor and
 * getNewSchoolID.
 */
package com.elvatra.ovenhomeschool.ui.activity.my;

import android.text.TextUtils;
import android.widget.EditText;

import com.elvatra.mvpframework.utils.StatusBarUtil;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.ovenhomeschool.R;
import com.elvatra.ovenhomeschool.ui.activity.base.BaseActivity;
import com.elvatra.ovenhomeschool.ui.entity.SchoolEntity;
import com.elvatra.ovenhomeschool.ui.entity.TeacherEntity;
import com.elvatra.ovenhomeschool.ui.mvpview.my.WriteRecommendView;
import com.elvatra.ovenhomeschool.ui.presenter.my.WriteRecommendPresenter;
import com.elvatra.ovenhomeschool.ui.widget.WheelDialogFragment;
import com.elvatra.ovenhomeschool.ui.widget.textview.SuperTextView;

import java.util.List;

public class WriteRecommendActivity extends BaseActivity<WriteRecommendPresenter> implements WriteRecommendView, SuperTextView.OnSuperTextViewClickListener {

    private SuperTextView stvRecommendTo;
    private SuperTextView stvSelectSchool;
    private SuperTextView stvConfirm;

    /**
     * Last lists delivered through the setters; they are null until the first delivery, and the
     * Success callbacks index into them.
     */
    private List<TeacherEntity.ResultBean.TableBean> teachers;
    private List<SchoolEntity.ResultBean.TableBean> schools;

    private EditText editName;
    private EditText editTel;

    /**
     * Both IDs start at 0, which the confirm check treats as nothing chosen; a selection or the
     * TEACHERID extra replaces them.
     */
    private int schoolId;
    private int teacherId;


    @Override
    protected WriteRecommendPresenter createPresenter() {
        return new WriteRecommendPresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_write_recommend;
    }

    @Override
    protected void initView() {
        StatusBarUtil.transparencyBar(this);

        // These lookups must run before initListener, which registers this activity on the same
        // three views.
        stvRecommendTo = findViewById(R.id.stv_recommend_to);
        stvSelectSchool = findViewById(R.id.stv_select_school);
        stvConfirm = findViewById(R.id.stv_confirm);

        editName = findViewById(R.id.edit_name);
        editTel = findViewById(R.id.edit_tel);
    }

    @Override
    protected void initListener() {
        stvRecommendTo.setOnSuperTextViewClickListener(this);
        stvSelectSchool.setOnSuperTextViewClickListener(this);
        stvConfirm.setOnSuperTextViewClickListener(this);
    }

    @Override
    protected void initData() {
        // A caller may preselect the teacher: the name is shown at once, and a missing TEACHERID
        // extra falls back to 0, so confirm still refuses until a teacher is picked.
        if (getIntent() != null && getIntent().getStringExtra("TEACHERNAME") != null) {
            stvRecommendTo.setCenterString(getIntent().getStringExtra("TEACHERNAME"));
            teacherId = getIntent().getIntExtra("TEACHERID", 0);
        }
    }

    @Override
    public void onClickListener(SuperTextView superTextView) {
        switch (superTextView.getId()) {
            case R.id.stv_recommend_to:
                mPresenter.getTeacher();//推荐给谁
                break;
            case R.id.stv_select_school:
                mPresenter.getSchools();//选择学校
                break;
            case R.id.stv_confirm:
                // All four checks must pass; for example a chosen school with ID 12 yields "12"
                // and passes, while the untouched default yields "0" and shows the
                // fill-in-everything toast.
                if (TextUtils.isEmpty(getName()) || TextUtils.isEmpty(getNewTel())
                        || TextUtils.equals(getNewSchoolID(), "0") || TextUtils.equals(getTinfor(), "0")) {
                    XToastUtil.showToast(getString(R.string.text_input_all));
                } else {
                    mPresenter.sendRecommend();//提交推荐
                }
                break;
        }
    }

    /**
     * Called after setTeacherList has stored teachers; a null list would throw here.
     */
    @Override
    public void getTeachersSuccess() {
        String[] strings = new String[teachers.size()];
        for (int i = 0; i < teachers.size(); i++) {
            strings[i] = teachers.get(i).getTeacherName();
        }

        WheelDialogFragment wheelViewDialogFragment = WheelDialogFragment.newInstance(strings, true, true);
        wheelViewDialogFragment.setWheelDialogListener(new WheelDialogFragment.OnWheelDialogListener() {
            @Override
            public void onItemClick(String value) {
                // The wheel reports only the display name, so the ID is found by matching names;
                // the loop does not stop at a match, so with duplicate names the last one's ID is
                // kept.
                for (TeacherEntity.ResultBean.TableBean b : teachers) {
                    if (TextUtils.equals(value, b.getTeacherName())) {
                        stvRecommendTo.setCenterString(value);
                        teacherId = b.getTeacherID();
                    }
                }
            }

            @Override
            public void onValueChanged(String value) {
                XToastUtil.showToast("推荐给" + value);
            }
        });
        wheelViewDialogFragment.show(getFragmentManager(), "");
    }

    @Override
    public void getSchoolsSuccess() {
        String[] strings = new String[schools.size()];
        for (int i = 0; i < schools.size(); i++) {
            strings[i] = schools.get(i).getSchoolName();//学校名称
        }
        WheelDialogFragment selectSchoolFragment = WheelDialogFragment.newInstance(strings, true, true);
        selectSchoolFragment.setWheelDialogListener(new WheelDialogFragment.OnWheelDialogListener() {
            @Override
            public void onItemClick(String value) {
                // Same name lookup as for teachers; a value with no matching school is still
                // displayed below, but schoolId keeps its previous value.
                for (SchoolEntity.ResultBean.TableBean b : schools) {
                    if (TextUtils.equals(value, b.getSchoolName())) {
                        stvSelectSchool.setCenterString(value);
                        schoolId = b.getSchoolID();
                    }
                }

                stvSelectSchool.setCenterString(value);
            }

            @Override
            public void onValueChanged(String value) {
                XToastUtil.showToast("选择学校" + value);
            }
        });
        selectSchoolFragment.show(getFragmentManager(), "");
    }

    @Override
    public void setTeacherList(List<TeacherEntity.ResultBean.TableBean> teachers) {
        this.teachers = teachers;
    }

    @Override
    public void setSchoolList(List<SchoolEntity.ResultBean.TableBean> schools) {
        this.schools = schools;
    }

    @Override
    public String getName() {
        return editName.getText().toString();
    }

    @Override
    public String getNewTel() {
        return editTel.getText().toString();
    }

    @Override
    public String getNewSchoolID() {
        // Concatenation turns the int into its decimal text, so an unset ID reads "0".
        return schoolId + "";
    }

    @Override
    public String getTinfor() {
        return teacherId + "";

    }


}
