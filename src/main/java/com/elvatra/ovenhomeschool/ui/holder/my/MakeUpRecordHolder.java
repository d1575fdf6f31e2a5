/*
 * Renders one clock-in record row. The row shows the card date formatted as yyyy-MM-dd, the raw
 * card time, the course name behind a label, and the teacher name behind a label. A fallback text
 * is used when the course title is null. The outer class supplies the layout and builds the inner
 * holder, and clicks do nothing.
 */
package com.elvatra.ovenhomeschool.ui.holder.my;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elvatra.mvpframework.view.recyclerView.IViewHolder;
import com.elvatra.mvpframework.view.recyclerView.XViewHolder;
import com.elvatra.ovenhomeschool.R;
import com.elvatra.ovenhomeschool.ui.entity.RecordEntity;
import com.elvatra.ovenhomeschool.utils.MyDateUtils;

public class MakeUpRecordHolder extends IViewHolder {

    @Override
    protected XViewHolder create(View view, RecyclerView.Adapter adapter) {
        return new ViewHolder(view, adapter);
    }

    @Override
    public int getLayout() {
        return R.layout.item_record;
    }

    private class ViewHolder extends XViewHolder<RecordEntity.ResultBean.TableBean> {

        TextView tvTime;
        TextView tvDate;
        TextView tvCourseName;
        TextView tvTeacherName;

        ViewHolder(View itemView, RecyclerView.Adapter adapter) {
            super(itemView, adapter);
        }

        @Override
        protected void initView(View rootView) {
            tvTime = rootView.findViewById(R.id.tv_time);
            tvDate = rootView.findViewById(R.id.tv_date);
            tvCourseName = rootView.findViewById(R.id.tv_course_name);
            tvTeacherName = rootView.findViewById(R.id.tv_teacher_name);
        }

        @Override
        protected void onBindData(RecordEntity.ResultBean.TableBean itemData) {

            // The raw date value and the pattern are passed to MyDateUtils, which produces the
            // displayed text.
            tvDate.setText(MyDateUtils.getStringByFormat(itemData.getTimeCardDate(),"yyyy-MM-dd"));
            tvTime.setText(itemData.getTimeCardTime());
            // Only null selects the fallback text. An empty title shows the label with nothing
            // after it.
            if(itemData.getTitle() == null){
                tvCourseName.setText(mContext.getText(R.string.text_course_info));
            }else {
                tvCourseName.setText(mContext.getText(R.string.text_course_name) + itemData.getTitle());
            }
            // Java string concatenation turns a null teacher name into the text "null" after the
            // label.
            tvTeacherName.setText(mContext.getText(R.string.text_teacher_name) + itemData.getTeacherName());

        }

        @Override
        public void onClick(View v) {

        }
    }
}
