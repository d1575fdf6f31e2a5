/*
 * Runs the screen where a user picks a teacher, gives a satisfaction score from 1 to 10, writes an
 * optional comment and submits the evaluation. Tapping the name row asks the presenter for
 * teachers; the presenter is expected to call setTeacherList and then getTeachersSuccess, which
 * opens a wheel picker whose choice sets teacherId, the name and the avatar. The score wheel sets
 * CommentType and CommentName. On confirm, the presenter reads these back through the view getters
 * and calls Success when the submit works. A one-time guide points at the name row until the
 * IS_FIRST_START preference becomes true.
 */
package com.elvatra.ovenhomeschool.ui.activity.dynamic;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.elvatra.mvpframework.utils.StatusBarUtil;
import com.elvatra.mvpframework.utils.XPreferenceUtil;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.view.Toolbar;
import com.elvatra.ovenhomeschool.FileUtils;
import com.elvatra.ovenhomeschool.R;
import com.elvatra.ovenhomeschool.ui.activity.base.BaseActivity;
import com.elvatra.ovenhomeschool.ui.activity.my.WriteRecommendActivity;
import com.elvatra.ovenhomeschool.ui.entity.TeacherEntity;
import com.elvatra.ovenhomeschool.ui.mvpview.dynamic.TeacherEvaluationView;
import com.elvatra.ovenhomeschool.ui.presenter.dynamic.TeacherEvaluationPresenter;
import com.elvatra.ovenhomeschool.ui.widget.CircleImageView;
import com.elvatra.ovenhomeschool.ui.widget.WheelDialogFragment;
import com.elvatra.ovenhomeschool.ui.widget.guideview.Guide;
import com.elvatra.ovenhomeschool.ui.widget.guideview.GuideBuilder;
import com.elvatra.ovenhomeschool.ui.widget.guideview.component.MutiComponent;
import com.elvatra.ovenhomeschool.ui.widget.textview.SuperTextView;
import com.elvatra.ovenhomeschool.utils.DialogUtils;
import com.elvatra.ovenhomeschool.utils.ImageUtils;
import com.jiangyy.easydialog.CommonDialog;

import java.util.List;

public class TeacherEvaluationActivity extends BaseActivity<TeacherEvaluationPresenter> implements TeacherEvaluationView {

    private Button btnConfirm;
    private EditText etComment;
    private TextView tvInfo;
    private Guide guide;
    private CircleImageView ivHead;
    private SuperTextView stvName;
    /**
     * Stays 0 until a teacher is picked from the wheel, and onClick treats 0 as "no teacher
     * selected".
     */
    private int teacherId;
    /**
     * Set only by setTeacherList; getTeachersSuccess and its wheel listener read it, so the
     * presenter must supply the list before calling getTeachersSuccess.
     */
    private List<TeacherEntity.ResultBean.TableBean> teachers;
    /**
     * CommentName and CommentType are both set in the same score-wheel callback, so they are null
     * together until a score is chosen.
     */
    private String CommentName;
    private String CommentType;
    protected TextView tvClicktorate;

    @Override
    protected TeacherEvaluationPresenter createPresenter() {
        return new TeacherEvaluationPresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_teacher_evaluation;
    }

    @Override
    protected void initView() {

        StatusBarUtil.transparencyBar(this);
        ivHead = findViewById(R.id.iv_head);
        stvName = findViewById(R.id.stv_name);
        tvInfo = findViewById(R.id.tv_info);
        btnConfirm = findViewById(R.id.btn_confirm);
        etComment = findViewById(R.id.et_comment);
        tvClicktorate= findViewById(R.id.tv_clicktorate);
        // The intro text comes from an HTML asset, so it is rendered with Html.fromHtml rather
        // than shown as raw markup.
        tvInfo.setText(Html.fromHtml(FileUtils.readAssetResource(mContext, "evaluation.txt")));
        if (!XPreferenceUtil.getInstance().getBoolean("IS_FIRST_START")) {
            // Posting to the name row defers the guide until the view is attached and laid out, so
            // the guide can find the row's position in the window.
            stvName.post(new Runnable() {
                @Override
                public void run() {
                    showGuideView();
                }
            });
        }
        toolbar = findViewById(R.id.toolbar);
    }

    @Override
    protected void initListener() {
        stvName.setOnSuperTextViewClickListener(new SuperTextView.OnSuperTextViewClickListener() {
            @Override
            public void onClickListener(SuperTextView view) {
                if (mPresenter != null) {
                    mPresenter.getTeacher();
                }
            }
        });
        btnConfirm.setOnClickListener(this);
        tvClicktorate.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                // Checks run in this order: teacher chosen, then score chosen, then a comment for
                // low scores; each failure shows a message and returns before anything is
                // submitted.
                if (teacherId==0){
                    XToastUtil.showToast(getString(R.string.text_please_select_teacher));
                    return;
                }
                if (CommentName==null&&CommentType==null){
                    DialogUtils.getNotificationDialog(
                            mContext, this.getString(R.string.text_prompting),
                            this.getString(R.string.text_please_select_score), this.getString(R.string.text_close));
                    return;
                }
                // CommentType only ever holds one of the wheel strings "1" to "10", so this parse
                // gets a number in that range once the null check has passed.
                int score = Integer.parseInt(CommentType);
                // Scores 1 to 7 require a comment; for example 7 with an empty box shows the
                // prompt and stops, while 8 with an empty box goes straight to submission.
                if (1<=score&&score<=7){
                    if (TextUtils.isEmpty(etComment.getText())) {
                        DialogUtils.getNotificationDialog(
                                mContext, this.getString(R.string.text_prompting),
                               "您认为我们还有哪些地方需要改进？", this.getString(R.string.text_close));
                        return;
                    }
                }
                    if (mPresenter != null) {
                        mPresenter.commitComment();
                    }
                break;
            case R.id.tv_clicktorate:
                showSatisfiedScore();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initData() {

    }

    public void showSatisfiedScore() {
        // These strings are the only values CommentType can take, which keeps the parse in onClick
        // within 1 to 10.
        String[] scores = new String[]{"1","2","3","4","5","6","7","8","9","10"};
        WheelDialogFragment wheelViewDialogFragment = WheelDialogFragment.newInstance(
                scores, true, true);
        wheelViewDialogFragment.setWheelDialogListener(new WheelDialogFragment.OnWheelDialogListener() {
            @Override
            public void onItemClick(String value) {
                tvClicktorate.setText(value);
                CommentType=value;
                // CommentName embeds the chosen value in a fixed label, so picking "9" puts 9 into
                // that text.
                CommentName="满意度分值:"+value+"分";

            }

            @Override
            public void onValueChanged(String value) {
                XToastUtil.showToast(value);
            }
        });
        wheelViewDialogFragment.show(getFragmentManager(), "");
    }

    @Override
    public void getTeachersSuccess() {
        // Builds the wheel labels from teacher names in list order; teachers must be non-null here
        // or size() fails.
        String[] list = new String[teachers.size()];
        for (int i = 0; i < teachers.size(); i++) {
            list[i] = teachers.get(i).getTeacherName();
        }
        WheelDialogFragment wheelViewDialogFragment = WheelDialogFragment.newInstance(
                list, true, true);
        wheelViewDialogFragment.setWheelDialogListener(new WheelDialogFragment.OnWheelDialogListener() {
            @Override
            public void onItemClick(String value) {
                // Matches the picked label back to a teacher by name. The loop does not break, so
                // if two teachers share a name, the last one in the list sets the id and avatar.
                for (TeacherEntity.ResultBean.TableBean table : teachers) {
                    if (TextUtils.equals(value, table.getTeacherName())) {
                        stvName.setCenterString(value);
                        ImageUtils.showImageViewToCircle(mContext, R.mipmap.ic_zhanwei, table.getImgUrl(), ivHead);

                        teacherId = table.getTeacherID();
                    }
                }
            }

            @Override
            public void onValueChanged(String value) {
                XToastUtil.showToast(value);
            }
        });
        wheelViewDialogFragment.show(getFragmentManager(), "");
    }

    @Override
    public void setTeacherList(List<TeacherEntity.ResultBean.TableBean> list) {
        // Keeps the presenter's list as given; the wheel callbacks later read this same list.
        this.teachers = list;
    }

    @Override
    public String getComment() {
        return etComment.getText().toString();
    }

    @Override
    public int getTeacherId() {
        return teacherId;
    }


    @Override
    public void Success() {
        // On a successful submit, a dialog offers two paths, and both finish this screen. The
        // positive path opens WriteRecommendActivity with the selected teacher's displayed name
        // and teacherId as extras.
        new CommonDialog.Builder(this)
                .setTitle(getString(R.string.text_prompting))
                .setMessage("您可以为老师推荐新学员！")
                .setMessageOne(getString(R.string.text_success))
                .setPositiveButton("去推荐", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(mContext, WriteRecommendActivity.class).putExtra("TEACHERNAME",stvName.getCenterString().toString())
                                .putExtra("TEACHERID",teacherId));
                        finish();
                    }
                }, R.color.blue)
                .setNegativeButton("关闭", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }, R.color.blue).show();
    }

    @Override
    public String getCommentType() {
        return CommentType;
    }

    @Override
    public String getCommentName() {
        return CommentName;
    }

    public void showGuideView() {
        GuideBuilder builder = new GuideBuilder();
        // Highlights the name row with a semi-transparent overlay, and outside touches do not
        // dismiss the guide.
        builder.setTargetView(stvName)
                .setFullingViewId(R.id.stv_name)
                .setAlpha(150)
                .setHighTargetCorner(20)
                .setHighTargetPaddingTop(-40)
                .setHighTargetPaddingBottom(20)
                .setOverlayTarget(false)
                .setOutsideTouchable(false);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
                // The flag is set only when the guide is dismissed. If the screen closes while the
                // guide is still showing, it will appear again next time.
                XPreferenceUtil.getInstance().setBoolean("IS_FIRST_START", true);
            }
        });
        builder.addComponent(new MutiComponent(getString(R.string.click_here_teacher)));
        guide = builder.createGuide();
        guide.setShouldCheckLocInWindow(true);
        guide.show(this);
    }
}
