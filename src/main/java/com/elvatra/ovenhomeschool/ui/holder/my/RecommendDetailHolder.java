/*
 * Binds one recommendation detail row to four text views: name, phone, school and creation date.
 * The outer holder supplies the row layout and wraps each row view in the inner ViewHolder
 * together with its adapter.
 */
package com.elvatra.ovenhomeschool.ui.holder.my;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elvatra.mvpframework.view.recyclerView.IViewHolder;
import com.elvatra.mvpframework.view.recyclerView.XViewHolder;
import com.elvatra.ovenhomeschool.R;
import com.elvatra.ovenhomeschool.ui.entity.RecommendDetailsEntity;
import com.elvatra.ovenhomeschool.utils.MyDateUtils;

/**
 * description : 推荐明细
 */
public class RecommendDetailHolder extends IViewHolder {

    @Override
    protected XViewHolder create(View view, RecyclerView.Adapter adapter) {
        return new ViewHolder(view, adapter);
    }

    @Override
    public int getLayout() {
        return R.layout.item_recommend_detail;
    }

    /**
     * Typed on Table1Bean, so the adapter must hand this holder items from that list of the
     * response.
     */
    private class ViewHolder extends XViewHolder<RecommendDetailsEntity.ResultBean.Table1Bean> {

        TextView tvName;
        TextView tvTel;
        TextView tvSchool;
        TextView tvDate;

        ViewHolder(View itemView, RecyclerView.Adapter adapter) {
            super(itemView, adapter);
        }

        @Override
        protected void initView(View rootView) {
            tvName = rootView.findViewById(R.id.tv_name);
            tvTel = rootView.findViewById(R.id.tv_tel);
            tvSchool = rootView.findViewById(R.id.tv_school);
            tvDate = rootView.findViewById(R.id.tv_date);
        }

        @Override
        protected void onBindData(RecommendDetailsEntity.ResultBean.Table1Bean itemData) {
            tvName.setText(itemData.getNewName());
            tvTel.setText(itemData.getNEWTel());
            // A null school name becomes an empty string, so the label prefix is shown alone
            // instead of being followed by the text "null".
            tvSchool.setText(mContext.getText(R.string.text_recommend_school) + (itemData.getSchoolName() == null ? "" : itemData.getSchoolName()));
            // Only the date part of the creation date is shown, in the form year-month-day.
            tvDate.setText(MyDateUtils.getStringByFormat(itemData.getCreateDate(), "yyyy-MM-dd"));
        }

        /**
         * Tapping a row does nothing.
         */
        @Override
        public void onClick(View v) {

        }
    }
}
