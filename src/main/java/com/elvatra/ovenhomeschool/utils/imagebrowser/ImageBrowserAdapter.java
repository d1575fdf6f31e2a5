/*
 * PagerAdapter that creates a full-size ImageView for each page on demand, loads its URL through
 * ImageUtils with a placeholder, and removes the view when the pager destroys the page.
 */
package com.elvatra.ovenhomeschool.utils.imagebrowser;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elvatra.ovenhomeschool.R;
import com.elvatra.ovenhomeschool.utils.ImageUtils;

import java.util.List;

/**
 * 图片浏览：每页一张整屏图片
 */
public class ImageBrowserAdapter extends PagerAdapter {

    private Context context;
    private List<String> imgUrls;

    public ImageBrowserAdapter(Context context, List<String> imgUrls) {
        this.context = context;
        this.imgUrls = imgUrls;
    }

    @Override
    public int getCount() {
        return imgUrls == null ? 0 : imgUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself as the page key, so an identity comparison
        // is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The page view must be added to the container here; the pager only keeps the returned
        // key.
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ImageUtils.showImageView(context, R.mipmap.ic_zhanwei, imgUrls.get(position), imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
