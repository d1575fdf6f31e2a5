/*
 * Shows course list rows as a single text each and marks one row, chosen by position, with a
 * highlight background. The rows come from the list held by RvAdapter; setCheckedPosition,
 * removeAll and replaceAll change state and then redraw every row.
 */
package com.elvatra.ovenhomeschool.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.elvatra.ovenhomeschool.R;
import com.elvatra.ovenhomeschool.ui.entity.CourseListEntity;

import java.util.List;

public class SortAdapter extends RvAdapter<CourseListEntity.ResultBean.TableBean> {

    /**
     * Starts at 0, so the first row is highlighted until a position is set.
     */
    private int checkedPosition;

    public SortAdapter(Context context, List<CourseListEntity.ResultBean.TableBean> list, RvListener listener) {
        super(context, list, listener);
    }

    public void setCheckedPosition(int checkedPosition) {
        this.checkedPosition = checkedPosition;
        notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_course_list;
    }

    @Override
    protected RvHolder getHolder(View view, int viewType) {
        return new SortHolder(view, viewType, listener);
    }

    private class SortHolder extends RvHolder<CourseListEntity.ResultBean.TableBean> {

        private TextView tvName;
        private View mView;

        SortHolder(View itemView, int type, RvListener listener) {
            super(itemView, type, listener);
            mView = itemView;

            tvName = itemView.findViewById(R.id.tv_sort);
        }

        @Override
        public void bindHolder(CourseListEntity.ResultBean.TableBean lesson, int position) {
            tvName.setText(lesson.getRw() + "");

            // Holders are reused, so the else branch must clear the background, or a recycled row
            // would keep the highlight.
            if (position == checkedPosition) {
                tvName.setBackgroundResource(R.mipmap.ic_jieshu);
            } else {
                tvName.setBackground(null);
            }
        }
    }

    public void removeAll() {
        try {
            list.clear();
            this.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void replaceAll(List<CourseListEntity.ResultBean.TableBean> mList) {
        // A null mList makes addAll throw after the list has already been cleared.
        list.clear();
        list.addAll(mList);
        notifyDataSetChanged();
    }


}
