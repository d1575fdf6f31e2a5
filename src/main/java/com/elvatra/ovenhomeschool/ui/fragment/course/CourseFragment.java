/*
 * Shows one course: a course-type picker, a horizontal strip of lessons, and for the selected
 * lesson its date, time and HTML teaching content, plus report, audio, preparation and homework
 * buttons. The presenter drives it through the CourseView callbacks. The first time the fragment
 * becomes visible, it asks for course types, which are stored by setCourseType. Picking a type, or
 * setCIIID, requests that type's lessons, which come back through setCourseList or setNoData.
 * Whichever lesson is shown sets the shared fields audioPath and CDTID, which the audio and report
 * buttons read later.
 */
package com.elvatra.ovenhomeschool.ui.fragment.course;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.elvatra.mvpframework.utils.StatusBarUtil;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.ovenhomeschool.Constant;
import com.elvatra.ovenhomeschool.R;
import com.elvatra.ovenhomeschool.ui.activity.base.BaseFragment;
import com.elvatra.ovenhomeschool.ui.activity.course.AudioActivity;
import com.elvatra.ovenhomeschool.ui.activity.course.ReportActivity;
import com.elvatra.ovenhomeschool.ui.adapter.RvListener;
import com.elvatra.ovenhomeschool.ui.adapter.SortAdapter;
import com.elvatra.ovenhomeschool.ui.entity.CourseListEntity;
import com.elvatra.ovenhomeschool.ui.entity.CourseTypeEntity;
import com.elvatra.ovenhomeschool.ui.mvpview.Course.CourseView;
import com.elvatra.ovenhomeschool.ui.presenter.course.CoursePresenter;
import com.elvatra.ovenhomeschool.ui.widget.CircleWebView;
import com.elvatra.ovenhomeschool.ui.widget.WheelDialogFragment;
import com.elvatra.ovenhomeschool.ui.widget.textview.SuperTextView;
import com.elvatra.ovenhomeschool.utils.MyDateUtils;
import com.jiangyy.easydialog.CommonDialog;

import java.util.ArrayList;
import java.util.List;

public class CourseFragment extends BaseFragment<CoursePresenter> implements
        CourseView, SuperTextView.OnSuperTextViewClickListener, RvListener {

    private SuperTextView stvCourseType;
    private TextView tvAudio;
    private TextView tvHomeWork;
    private TextView tvPreparation;
    private TextView tvReport;
    private TextView tvTime;
    private CircleWebView webContent;
    private RecyclerView mRecyclerView;

    /**
     * The last lesson list received; onItemClick indexes into it by adapter position, so it must
     * match what the adapter shows.
     */
    private CourseListEntity table;
    /**
     * Course types for the picker; while null or empty, tapping the type label does nothing.
     */
    private List<CourseTypeEntity.ResultBean.TableBean> types;
    /**
     * Audio of the lesson shown last; it may be null, in which case the audio button falls back to
     * Constant.AudioPath.
     */
    private String audioPath;
    private SortAdapter mSortAdapter;
    /**
     * Report id of the lesson shown last; it is only updated for lessons whose report status is
     * non-zero, so it keeps its previous value (0 at first) otherwise.
     */
    private int CDTID;
    /**
     * Prefixed to every HTML string loaded into webContent, so lesson text and the placeholder
     * share one font size, line height and colour.
     */
    String CSS_STYLE = "<style>* {font-size:18px;line-height:20px;color:#C14D49;}</style>";

    private List<CourseListEntity.ResultBean.TableBean> datas = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so that any use of this flag during the base class's creation
        // already sees false.
        changeToolbar = false;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        StatusBarUtil.transparencyBar(mContext);
        stvCourseType = view.findViewById(R.id.stv_course_type);
        tvAudio = view.findViewById(R.id.tv_audio);
        tvHomeWork = view.findViewById(R.id.tv_homework);
        tvPreparation = view.findViewById(R.id.tv_preparation);
        tvReport = view.findViewById(R.id.tv_report);
        tvTime = view.findViewById(R.id.tv_time);
        webContent = view.findViewById(R.id.web_content);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        // A horizontal layout makes the lessons a single scrolling row; the adapter shares the
        // datas list and reports taps back through onItemClick of this fragment.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        // 设置RecyclerView 布局
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mSortAdapter = new SortAdapter(mContext, datas, this);
        mRecyclerView.setAdapter(mSortAdapter);
    }

    @Override
    protected CoursePresenter createPresenter() {
        return new CoursePresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_course;
    }

    @Override
    protected void initListener() {
        // Each of the four text buttons routes to onClick below; the type label uses the
        // SuperTextView listener instead.
        stvCourseType.setOnSuperTextViewClickListener(this);
        tvReport.setOnClickListener(this);
        tvPreparation.setOnClickListener(this);
        tvAudio.setOnClickListener(this);
        tvHomeWork.setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_report:
                //报告
                mContext.startActivity(new Intent(mContext, ReportActivity.class).putExtra("CDTID", CDTID));
                break;
            case R.id.tv_preparation:
                //备课
                Intent intentAPP = getActivity().getPackageManager().getLaunchIntentForPackage("com.newowen.PocketTree");
                if (intentAPP != null) {
                    startActivity(intentAPP);
                } else {
                    new CommonDialog.Builder(mContext)
                            .setTitle(getString(R.string.text_prompting))
                            .setMessage(getString(R.string.text_iwen_tip))
                            .setPositiveButton(getString(R.string.text_goto), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Uri uri = Uri.parse("http://app-download.example/col.jsp?id=140");
                                    Intent mIntent = new Intent(Intent.ACTION_VIEW, uri);
                                    startActivity(mIntent);
                                }
                            })
                            .setNegativeButton(getString(R.string.text_cancel), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            })
                            .show();
                }
                break;
            case R.id.tv_audio:
                //音频
                if (audioPath == null) {
                    audioPath = Constant.AudioPath;
                }
                mContext.startActivity(
                        new Intent(mContext, AudioActivity.class).putExtra("AUDIOPATH", audioPath));
                break;
            case R.id.tv_homework:
                //作业
                Intent intent = mContext.getPackageManager().getLaunchIntentForPackage("com.camwowo.owens");
                if (intent != null) {
                    startActivity(intent);
                } else {
                    XToastUtil.showToast("哟，赶紧下载安装SmartOWEN吧");
                }
                break;
        }
    }

    @Override
    public void onClickListener(SuperTextView superTextView) {
        switch (superTextView.getId()) {
            case R.id.stv_course_type:
                // Types arrive asynchronously, so a tap before they load is ignored.
                if (types != null && types.size() > 0) {
                    showCourseType(types);
                }
                break;
        }
    }

    public void showCourseType(final List<CourseTypeEntity.ResultBean.TableBean> courseTypes) {
        // Names are listed in the same order as the types, and the wheel returns the chosen name
        // as a string.
        String[] contractName = new String[courseTypes.size()];
        for (int i = 0; i < courseTypes.size(); i++) {
            contractName[i] = courseTypes.get(i).getContractName();
        }
        WheelDialogFragment courseTypeFragment =
                WheelDialogFragment.newInstance(contractName, true, true);
        courseTypeFragment.setWheelDialogListener(new WheelDialogFragment.OnWheelDialogListener() {
            @Override
            public void onItemClick(String value) {
                stvCourseType.setCenterString(value);
                //获取课程ID
                for (CourseTypeEntity.ResultBean.TableBean tableBean : courseTypes) {
                    if (TextUtils.equals(value, tableBean.getContractName())) {
                        mPresenter.getCourseList(tableBean.getCIIID());
                    }
                }
            }

            @Override
            public void onValueChanged(String value) {
            }
        });
        // An empty tag is given, so this dialog is not looked up by tag elsewhere.
        courseTypeFragment.show(getFragmentManager(), "");
    }

    @Override
    public void setCourseType(List<CourseTypeEntity.ResultBean.TableBean> types) {
        this.types = types;
    }

    @Override
    public void setTypeText(String contractName) {
        stvCourseType.setCenterString(contractName);
    }

    @Override
    public void setCourseList(CourseListEntity table) {
        this.table = table;
        // Re-enables the buttons that setNoData may have made unclickable, even when the result
        // turns out to be null.
        tvAudio.setClickable(true);
        tvReport.setClickable(true);
        // With a null result, the lesson strip is emptied and nothing else changes.
        if (table.getResult() != null) {
            // The strip always shows the new lessons, since a tap indexes into this table.
            mSortAdapter.replaceAll(table.getResult().getTable());
            //找到一个有上课内容的课程默认展示（从后向前查）
            for (int i = table.getResult().getTable().size() - 1; i >= 0; i--) {
                if (!TextUtils.isEmpty(table.getResult().getTable().get(i).getTeachingContent())) {
                    CourseListEntity.ResultBean.TableBean entity = table.getResult().getTable().get(i);
                    tvTime.setText(
                            MyDateUtils.getStringByFormat(entity.getClassDate(), "yyyy-MM-dd")
                                    + " " + entity.getTimeSpace()
                    );
                    // A null base URL loads the string as inline HTML with the style prefix.
                    webContent.loadDataWithBaseURL(null, CSS_STYLE + entity.getTeachingContent(), "text/html", "UTF-8", null);
                    // A report status of 0 hides the button and keeps the old CDTID; any other
                    // value shows it and records this lesson's CDTID.
                    if (entity.getReportStatu() == 0) {
                        tvReport.setVisibility(View.GONE);
                    } else {
                        tvReport.setVisibility(View.VISIBLE);
                        CDTID = entity.getCDTID();
                    }
                    audioPath = entity.getAudioPath();
                    mSortAdapter.setCheckedPosition(i);
                    mRecyclerView.scrollToPosition(i);
                    break;
                } else {
                    // Shown only until a later iteration finds a lesson with content and replaces
                    // it.
                    webContent.loadDataWithBaseURL(null, CSS_STYLE + getString(R.string.text_teaching_content), "text/html", "UTF-8", null);
                }
            }
        } else {
            mSortAdapter.removeAll();
        }
    }

    @Override
    public void setCIIID(int ciiid) {
        mPresenter.getCourseList(ciiid);
    }

    @Override
    public void setNoData() {
        // The dialog's only button has no listener.
        new CommonDialog.Builder(mContext)
                .setTitle(getString(R.string.text_prompting))
                .setMessageOne(getString(R.string.text_fail))
                .setMessageTwo(getString(R.string.text_reason_one))
                .setMessage(getString(R.string.text_reason_two))
                .setPositiveButton(getString(R.string.text_confirm), null, R.color.blue)
                .show();
        mSortAdapter.removeAll();
        // Clears rows the RecyclerView still holds after the adapter is emptied.
        mRecyclerView.removeAllViews();
        tvTime.setText("");
        webContent.loadData("", null, null);
        // The report button is left visible but unclickable; a later setCourseList makes it
        // clickable again.
        tvReport.setVisibility(View.VISIBLE);
        tvReport.setClickable(false);
    }

    //课程item的点击监听
    @Override
    public void onItemClick(int id, int position) {
        // Assumes table holds the same list the adapter shows, which replaceAll in setCourseList
        // keeps true; a position past the list's end throws.
        CourseListEntity.ResultBean.TableBean entity = table.getResult().getTable().get(position);
        tvTime.setText(
                MyDateUtils.getStringByFormat(entity.getClassDate(), "yyyy-MM-dd")
                        + " " + entity.getTimeSpace()
        );
        // Null or empty content shows the placeholder text instead.
        if (entity.getTeachingContent() != null && !TextUtils.isEmpty(entity.getTeachingContent())) {
            webContent.loadDataWithBaseURL(null, CSS_STYLE + entity.getTeachingContent(), "text/html", "UTF-8", null);
        } else {
            webContent.loadDataWithBaseURL(null, CSS_STYLE + getString(R.string.text_teaching_content), "text/html", "UTF-8", null);
        }
        if (entity.getReportStatu() == 0) {
            tvReport.setVisibility(View.GONE);
        } else {
            tvReport.setVisibility(View.VISIBLE);
            CDTID = entity.getCDTID();
        }
        // Unlike setCourseList, tapping a lesson does not scroll the strip, because the tapped
        // item is already on screen.
        audioPath = entity.getAudioPath();
        mSortAdapter.setCheckedPosition(position);
    }

    /**
     * Makes the course-type request fire only on the first time the fragment becomes visible.
     */
    private boolean isFirstVisible = true;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //获取课程类型
        if (isVisibleToUser && isFirstVisible) {
            isFirstVisible = false;
            mPresenter.getCourseType();
        }
    }
}
