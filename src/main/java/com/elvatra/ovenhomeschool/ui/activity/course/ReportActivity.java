/*
 * Shows a student's assessment report for the class record whose id arrives as the "CDTID" intent
 * extra. initData asks the presenter for the report, and the ReportView callbacks store the three
 * score tables, the report id and the teacher's comment. A pie chart of three equal slices acts as
 * a selector: choosing a slice builds one of three horizontal bar charts from the first row of the
 * matching table and hides the other two. The commit button asks the presenter to insert a
 * message, which it can read through getCDTID, getReportID and getContentText. Once the pie chart
 * is laid out, a guide overlay points to it.
 */
package com.elvatra.ovenhomeschool.ui.activity.course;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.elvatra.ovenhomeschool.R;
import com.elvatra.ovenhomeschool.ui.activity.base.BaseActivity;
import com.elvatra.ovenhomeschool.ui.entity.ReportEntity;
import com.elvatra.ovenhomeschool.ui.mvpview.Course.ReportView;
import com.elvatra.ovenhomeschool.ui.presenter.course.ReportPresenter;
import com.elvatra.ovenhomeschool.ui.widget.chart.PieGraphView;
import com.elvatra.ovenhomeschool.ui.widget.guideview.Guide;
import com.elvatra.ovenhomeschool.ui.widget.guideview.GuideBuilder;
import com.elvatra.ovenhomeschool.ui.widget.guideview.component.MutiComponent;
import com.elvatra.ovenhomeschool.utils.MPChartHelper;
import com.github.mikephil.charting.charts.HorizontalBarChart;

import java.util.ArrayList;
import java.util.List;

/**
 * 学习报告
 */

public class ReportActivity extends BaseActivity<ReportPresenter> implements ReportView {

    private HorizontalBarChart motivationChart, performanceChart, skillChart;
    private PieGraphView pieChart;
    private Drawable drawable;
    private Button btnCommit;
    /**
     * Slice colours in ARGB, cycled into the pie items through colorIndex.
     */
    private int colors[] = {
            0xff4f9c68,
            0xff00a0e8,
            0xffef8200
    };
    /**
     * Never reset, so it keeps counting across all nine pie items.
     */
    private int colorIndex = 0;
    private TextView tvRecord, tvDescribe;
    private EditText editContent;
    /**
     * CDTID comes from the intent and is 0 when the extra is missing; reportID is 0 until the
     * presenter calls setReportID.
     */
    private int CDTID,reportID;
    private List<ReportEntity.ResultBean.Table1Bean> table1;// 学习动力
    private List<ReportEntity.ResultBean.Table2Bean> table2;// 课堂表现
    private List<ReportEntity.ResultBean.Table3Bean> table3;// 技能发展
    /**
     * Holds the guide overlay created in showGuideView.
     */
    Guide guide;

    @Override
    protected ReportPresenter createPresenter() {
        return new ReportPresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_report;
    }

    @Override
    protected void initView() {
        setTopTitle(getString(R.string.text_assess_report));
        motivationChart = findViewById(R.id.chart_horizontal);
        performanceChart = findViewById(R.id.chart_horizontal2);
        skillChart = findViewById(R.id.chart_horizontal3);
        tvRecord = findViewById(R.id.tv_record);
        tvDescribe = findViewById(R.id.tv_describe);
        pieChart = findViewById(R.id.pie1);
        pieChart.setRingWidthFactor(1.0f);
        editContent= findViewById(R.id.edit_talk);
        btnCommit= findViewById(R.id.btn_commit);
        // Builds three groups of three items, each with value 48, so every slice is the same size
        // and the chart works as a three-way selector rather than a data plot.
        PieGraphView.ItemGroup[] igs = new PieGraphView.ItemGroup[3];
        for (int i = 0; i < igs.length; i++) {
            PieGraphView.ItemGroup ig = new PieGraphView.ItemGroup();
            ig.id = i;
            igs[i] = ig;
            PieGraphView.Item[] items = new PieGraphView.Item[3];
            ig.items = items;
            for (int j = 0; j < items.length; j++) {
                PieGraphView.Item item = new PieGraphView.Item();
                item.id = j;
                item.value = 48;
                // Since colorIndex runs 0 to 8, item j of group i gets colors[(3i+j) % 3], which
                // is colors[j]. Every group is therefore green, blue, orange in item order,
                // matching the green, blue and orange dots chosen below for ids 0, 1 and 2.
                item.color = colors[colorIndex++ % colors.length];
                items[j] = item;

            }
        }
        pieChart.setData(igs);
        pieChart.setData(igs);
        pieChart.setData(igs);
        pieChart.setItemChangeListener(new PieGraphView.ItemChangeListener() {
            @Override
            public void onItemSelected(PieGraphView.ItemGroup g, PieGraphView.Item item) {
                // The choice depends only on item.id, so the same slice position in any group
                // opens the same chart.
                switch (item.id) {
                    case 0:
                        setPerformance();
                        tvDescribe.setText(getString(R.string.text_class_performance));
                        drawable=getResources().getDrawable(R.drawable.bg_oval_green_dot);
                        break;
                    case 1:
                        setMotivation();
                        tvDescribe.setText(getString(R.string.text_learn_altitude));
                        drawable=getResources().getDrawable(R.drawable.bg_oval_blue_dot);
                        break;

                    case 2:
                        setSkill();
                        tvDescribe.setText(getString(R.string.text_skills_develop));
                        drawable=getResources().getDrawable(R.drawable.bg_oval_orange_dot);
                        break;
                    default:
                        break;
                }
                // setCompoundDrawables draws with the drawable's current bounds, so they are set
                // to the minimum size first.
                drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                tvDescribe.setCompoundDrawables(drawable,null,null, null);
            }
        });

        // Posting waits until the pie chart has been laid out, so the guide can find where it sits
        // on screen.
        pieChart.post(new Runnable() {
            @Override
            public void run() {
                showGuideView();
            }
        });

    }


    @Override
    protected void initListener() {
      btnCommit.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              if(mPresenter!=null){
                  mPresenter.homeReportMsgInsert();
              }
          }
      });

        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void initData() {
        setTopTitle(getString(R.string.text_assess_report));
        if (getIntent() != null) {
            CDTID = getIntent().getIntExtra("CDTID", 0);
        }
        if (mPresenter != null) {
            // The results arrive later through setReportData, setReportID and setTeacherComments;
            // nothing is drawn until a pie slice is chosen.
            mPresenter.getReport();
        }
    }

    @Override
    public int getCDTID() {
        return CDTID;
    }

    @Override
    public int getReportID() {
        return reportID;
    }

    @Override
    public String getContentText() {
        // Read when commit is pressed, so the presenter gets whatever text is in the box at that
        // moment.
        return editContent.getText().toString();
    }

    /**
     * Only stores the lists; the charts are built when a slice is selected. If a selection comes
     * before this call, the table lookups throw, the set* methods log the error and the charts
     * stay as they were.
     */
    @Override
    public void setReportData(List<ReportEntity.ResultBean.Table1Bean> table1, List<ReportEntity.ResultBean.Table2Bean> table2, List<ReportEntity.ResultBean.Table3Bean> table3) {
        this.table1 = table1;
        this.table2 = table2;
        this.table3 = table3;
    }

    @Override
    public void setReportID(int reportID) {
        this.reportID=reportID;
    }

    @Override
    public void setTeacherComments(String teacherComments) {
        // Plain string concatenation, so a null comment shows as the text "null" after the prefix.
        tvRecord.setText(getString(R.string.text_teacher_record)+teacherComments);
    }


    /**
     * Uses only the first row of table1 and pairs the six labels with the six scores by position,
     * so both lists must keep the same order. An empty or null table throws inside the try and is
     * only logged.
     */
    public void setMotivation() {
        try {
            ArrayList<String> xAxisValues = new ArrayList<>();
            xAxisValues. add("Interest 学习兴趣");
            xAxisValues.add("Attendance 出勤情况");
            xAxisValues.add("Preparation 课前准备");
            xAxisValues.add("Initiative 学习主动性");
            xAxisValues.add("Independence 学习独立性");
            xAxisValues.add("Confidence 自信心");
            ArrayList<Integer> scores = new ArrayList<>();
            scores.add(table1.get(0).getInterest());
            scores.add(table1.get(0).getAttendance());
            scores.add(table1.get(0).getPreparation());
            scores.add(table1.get(0).getInitiative());
            scores.add(table1.get(0).getIndependence());
            scores.add(table1.get(0).getConfidence());
            MPChartHelper.setHorizontalBarChart(motivationChart, xAxisValues, scores, R.color.color_chart_blue);
            motivationChart.setVisibility(View.VISIBLE);
            // Hides the other two charts so only one chart shows at a time, whichever slice was
            // chosen last.
            performanceChart.setVisibility(View.GONE);
            skillChart.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Same pattern as setMotivation, with seven class-performance scores from the first row of
     * table2, drawn in green.
     */
    public void setPerformance() {
        try {
            ArrayList<String> xAxisValues = new ArrayList<>();
            xAxisValues.add("Task Completion 任务");
            xAxisValues.add("Application 知识掌握");
            xAxisValues.add("Participation 活动参与度");
            xAxisValues.add("Memory/Retention 记忆力");
            xAxisValues.add("Behavior 课堂行为");
            xAxisValues.add("Self-discipline 课堂纪律");
            xAxisValues.add("Concentration 专注力");
            ArrayList<Integer> scores = new ArrayList<>();
            scores.add(table2.get(0).getTaskCompletion());
            scores.add(table2.get(0).getApplication());
            scores.add(table2.get(0).getParticipation());
            scores.add(table2.get(0).getMemoryRetention());
            scores.add(table2.get(0).getBehavior());
            scores.add(table2.get(0).getSelfDiscipline());
            scores.add(table2.get(0).getConcentration());
            MPChartHelper.setHorizontalBarChart(performanceChart, xAxisValues, scores, R.color.color_chart_green);
            performanceChart.setVisibility(View.VISIBLE);
            motivationChart.setVisibility(View.GONE);
            skillChart.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Same pattern again, with eight skill scores from the first row of table3, drawn in orange.
     */
    public void setSkill() {
        try {
            ArrayList<String> xAxisValues = new ArrayList<>();
            xAxisValues. add("Critical Thinking 批判性思维");
            xAxisValues.add("Creativity 创造力");
            xAxisValues.add("Leadership 领导力");
            xAxisValues.add("Collaboration 团队协作");
            xAxisValues.add("Writing 写作");
            xAxisValues.add("Reading 阅读");
            xAxisValues.add("Speaking 口语");
            xAxisValues.add("Listening 听力");
            ArrayList<Integer> scores = new ArrayList<>();
            scores.add(table3.get(0).getCriticalThinking());
            scores.add(table3.get(0).getCreativity());
            scores.add(table3.get(0).getLeadership());
            scores.add(table3.get(0).getCollaboration());
            scores.add(table3.get(0).getWriting());
            scores.add(table3.get(0).getReading());
            scores.add(table3.get(0).getSpeaking());
            scores.add(table3.get(0).getListening());
            MPChartHelper.setHorizontalBarChart(skillChart, xAxisValues, scores, R.color.color_chart_orange);
            skillChart.setVisibility(View.VISIBLE);
            motivationChart.setVisibility(View.GONE);
            performanceChart.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Highlights the pie chart under a translucent overlay with a single MutiComponent showing the
     * click_here text. The visibility listener's callbacks are empty, and the guide is kept in the
     * guide field.
     */
    public void showGuideView() {
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(pieChart)
                .setAlpha(150)
                .setHighTargetCorner(20)
                .setHighTargetPaddingTop(-30)
                .setHighTargetPaddingBottom(10)
                .setHighTargetPaddingRight(10)
                .setOverlayTarget(false)
                .setOutsideTouchable(false);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
            }
        });
        builder.addComponent(new MutiComponent(getString(R.string.click_here)));
        guide = builder.createGuide();
        guide.setShouldCheckLocInWindow(true);
        guide.show(this);
    }
}
