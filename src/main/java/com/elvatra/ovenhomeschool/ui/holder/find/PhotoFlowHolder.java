/*
 * Binds photo-flow entries to tiles of a staggered grid. Each tile is a third of the screen wide
 * with a random height, shows its caption only when there is one, and loads its image through
 * ImageUtils with a placeholder. A click gathers every image url and caption from the adapter's
 * first data list and opens ImageBrowserActivity at the tapped position. The outer class supplies
 * the layout and builds the inner holder in create.
 */
package com.elvatra.ovenhomeschool.ui.holder.find;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvatra.mvpframework.utils.XScreenUtils;
import com.elvatra.mvpframework.view.recyclerView.IViewHolder;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerViewAdapter;
import com.elvatra.mvpframework.view.recyclerView.XViewHolder;
import com.elvatra.ovenhomeschool.Constant;
import com.elvatra.ovenhomeschool.R;
import com.elvatra.ovenhomeschool.ui.entity.PhotoFlowEntity;
import com.elvatra.ovenhomeschool.utils.ImageUtils;
import com.elvatra.ovenhomeschool.utils.imagebrowser.ImageBrowserActivity;

import java.util.ArrayList;
import java.util.List;

public class PhotoFlowHolder extends IViewHolder {

    @Override
    protected XViewHolder create(View view, RecyclerView.Adapter adapter) {
        return new ViewHolder(view, adapter);
    }

    @Override
    public int getLayout() {
        return R.layout.item_photo_flow;
    }

    private class ViewHolder extends XViewHolder<PhotoFlowEntity.ResultBean.TableBean> {

        TextView tvTitle;
        ImageView ivImage;
        ArrayList<String> imageUrls = new ArrayList<String>();
        ArrayList<String> imageTitle = new ArrayList<String>();

        ViewHolder(View itemView, RecyclerView.Adapter adapter) {
            super(itemView, adapter);
        }

        @Override
        protected void initView(View rootView) {
            tvTitle = rootView.findViewById(R.id.tv_title);
            ivImage = rootView.findViewById(R.id.civ_dynamic);

            //设置图片高宽
            int width = XScreenUtils.getScreenWidth(mContext);
            // Integer division gives a third of the screen width, for example 1080 / 3 = 360
            // pixels.
            int per_width = width / 3;
            ViewGroup.LayoutParams params = ivImage.getLayoutParams();
            params.width = per_width;
            // Math.random() is in [0, 1), so the height is 200 to 399 pixels, for example 0.5
            // gives 300. It is chosen once per holder in initView, so a recycled holder keeps its
            // height for every item it later binds.
            params.height = (int) (200 + (Math.random() * 200));
            ivImage.setLayoutParams(params);
        }

        @Override
        protected void onBindData(PhotoFlowEntity.ResultBean.TableBean itemData) {
            // A null or empty caption hides the title. Otherwise VISIBLE must be set again,
            // because a recycled holder may have hidden it for an earlier item.
            if (itemData.getContentText() == null || TextUtils.equals("", itemData.getContentText())) {
                tvTitle.setVisibility(View.GONE);
            } else {
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(itemData.getContentText());
            }
            ImageUtils.showImageView(mContext, R.mipmap.ic_zhanwei, itemData.getImgMvPathUrl(), ivImage);
        }

        @Override
        public void onClick(View v) {
            if (adapter instanceof XRecyclerViewAdapter) {
                XRecyclerViewAdapter recyclerAdapter = (XRecyclerViewAdapter) adapter;
                // The lists are cleared on each click so that a reused holder does not keep adding
                // entries from earlier clicks.
                imageUrls.clear();
                imageTitle.clear();

                // The urls and captions are added in adapter order, so the adapter position passed
                // below indexes the same entry in both lists.
                List<PhotoFlowEntity.ResultBean.TableBean> datas = (List<PhotoFlowEntity.ResultBean.TableBean>) recyclerAdapter.getData(0);
                for (PhotoFlowEntity.ResultBean.TableBean bean : datas) {
                    imageUrls.add(bean.getImgMvPathUrl());
                    imageTitle.add(bean.getContentText());
                }

            }
            // The browser is started even when the adapter is not an XRecyclerViewAdapter, and in
            // that case the lists are not refilled.
            mContext.startActivity(new Intent(mContext, ImageBrowserActivity.class)
                    .putStringArrayListExtra(Constant.IMAGE_URL_ALL, imageUrls)
                    .putExtra(Constant.STATE_POSITION, getAdapterPosition())
                    .putStringArrayListExtra(Constant.IMAGE_CONTENT, imageTitle));
        }
    }
}
