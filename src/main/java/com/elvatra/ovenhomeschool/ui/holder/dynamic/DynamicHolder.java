/*
 * Renders one class-update entry in a RecyclerView and opens a screen for it when tapped.
 * DynamicHolder supplies the item layout and creates the inner ViewHolder. The ViewHolder finds
 * its views once in initView, then on each bind fills the title, date and circular image and
 * colors the card by position. The click handler reads the bound itemData to choose where to go.
 */
package com.elvatra.ovenhomeschool.ui.holder.dynamic;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvatra.mvpframework.view.recyclerView.IViewHolder;
import com.elvatra.mvpframework.view.recyclerView.XViewHolder;
import com.elvatra.ovenhomeschool.R;
import com.elvatra.ovenhomeschool.ui.activity.dynamic.DynamicDetailsActivity;
import com.elvatra.ovenhomeschool.ui.activity.dynamic.TeacherEvaluationActivity;
import com.elvatra.ovenhomeschool.ui.entity.DynamicEntity;
import com.elvatra.ovenhomeschool.utils.ImageUtils;

/**
 * description : 课堂动态
 */
public class DynamicHolder extends IViewHolder {
    @Override
    protected XViewHolder create(View rootView, RecyclerView.Adapter adapter) {
        return new ViewHolder(rootView, adapter);
    }

    @Override
    public int getLayout() {
        return R.layout.item_dynamic;
    }


    /**
     * 内部类Holder
     */
    private class ViewHolder extends XViewHolder<DynamicEntity.ResultBean.TableBean> {
        /**
         * View references found once in initView and reused on every bind.
         */
        TextView tvTitle;
        TextView tvTime;
        ImageView civDynamic;
        LinearLayout llItem;

        ViewHolder(View rootView, RecyclerView.Adapter adapter) {
            super(rootView, adapter);
        }

        @Override
        protected void initView(View rootView) {
            tvTitle = rootView.findViewById(R.id.tv_title);
            tvTime = rootView.findViewById(R.id.tv_time);
            civDynamic = rootView.findViewById(R.id.civ_dynamic);
            llItem = rootView.findViewById(R.id.ll_item);
        }

        @Override
        protected void onBindData(DynamicEntity.ResultBean.TableBean itemData) {
            // Card colors alternate: positions 0, 2, 4 get purple and 1, 3, 5 get red. A position
            // of -1 also takes the purple branch, because -1 % 2 is -1.
            if (getAdapterPosition() % 2 != 1) {
                llItem.setBackground(DynamicHolder.this.mContext.getResources().getDrawable(R.drawable.bg_purple_radius10_solid));
            } else {
                llItem.setBackground(DynamicHolder.this.mContext.getResources().getDrawable(R.drawable.bg_red_radius10_solid));
            }
            tvTime.setText(itemData.getCreateDate());
            tvTitle.setText(itemData.getTitle());
            // The mipmap resource and the entry's image url are passed together, and the image is
            // drawn as a circle.
            ImageUtils.showImageViewToCircle(DynamicHolder.this.mContext, R.mipmap.ic_zhanwei, itemData.getTitleUrlImg(), civDynamic);
        }

        @Override
        public void onClick(View v) {
            // The entry with auto id 274 opens TeacherEvaluationActivity with no extras. Every
            // other entry opens DynamicDetailsActivity with its auto id under the "ID" extra.
            if (itemData.getAutoId()==274){
                //特殊定制
                DynamicHolder.this.mContext.startActivity(new Intent(DynamicHolder.this.mContext, TeacherEvaluationActivity.class));
            }else {
                DynamicHolder.this.mContext.startActivity(new Intent(DynamicHolder.this.mContext, DynamicDetailsActivity.class).putExtra("ID", itemData.getAutoId()));
            }
        }
    }
}
