/*
 * Full-screen image pager that shows image URLs with a caption per image and an index counter, and
 * saves the current image on request. initData reads the URLs, start position and captions from
 * the launching intent and wires up the pager. The page listener keeps currentIndex, the counter
 * and the caption in step. When the save button passes the storage permission check, it calls
 * downLoadPic, and getUrl gives the URL at currentIndex.
 */
package com.elvatra.ovenhomeschool.utils.imagebrowser;

import android.Manifest;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elvatra.mvpframework.utils.PermissionUtil;
import com.elvatra.ovenhomeschool.Constant;
import com.elvatra.ovenhomeschool.R;
import com.elvatra.ovenhomeschool.ui.activity.base.BaseActivity;
import com.elvatra.ovenhomeschool.ui.mvpview.dynamic.ImageBrowserView;
import com.elvatra.ovenhomeschool.ui.presenter.find.ImageBrowserPresenter;
import com.elvatra.ovenhomeschool.ui.widget.PhotoViewViewPager;

import java.util.ArrayList;

public class ImageBrowserActivity extends BaseActivity<ImageBrowserPresenter> implements ImageBrowserView {

    private Button btnSave;
    private PhotoViewViewPager vpImageBrowser;
    private TextView tvImageIndex;
    private TextView tvContent;
    private ImageBrowserAdapter adapter;
    private ArrayList<String> imgUrls;
    private ArrayList<String> content;
    /**
     * Position of the page on screen; it also indexes content, so both lists must cover the same
     * positions.
     */
    private int currentIndex;
    private String[] permissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    @Override
    protected ImageBrowserPresenter createPresenter() {
        return new ImageBrowserPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passes the storage permissions to PermissionUtil as soon as the screen is created; the
        // save click checks them again before downloading.
        PermissionUtil.initPermission(mContext,permissions);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_image_browser;
    }

    @Override
    protected void initView() {
        vpImageBrowser = findViewById(R.id.vp_image_browser);
        tvImageIndex = findViewById(R.id.tv_image_index);
        tvContent = findViewById(R.id.tv_content);
        btnSave = findViewById(R.id.btn_save);
    }

    @Override
    protected void initListener() {
        // Uses the button found in initView, so initView must run first.
        btnSave.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        setTheme(R.style.MyTrans);
        // Both lists are read and used without a null check, so the intent must carry them; the
        // position falls back to 0 when absent.
        imgUrls = getIntent().getStringArrayListExtra(Constant.IMAGE_URL_ALL);
        currentIndex = getIntent().getIntExtra(Constant.STATE_POSITION, 0);
        content = getIntent().getStringArrayListExtra(Constant.IMAGE_CONTENT);

        adapter = new ImageBrowserAdapter(ImageBrowserActivity.this, imgUrls);
        vpImageBrowser.setAdapter(adapter);
        final int size = imgUrls.size();
        tvContent.setText(content.get(currentIndex));
        if (size > 1) {
            tvImageIndex.setVisibility(View.VISIBLE);
            // The counter is 1-based: position 2 of 5 images shows "3/5", and a single image hides
            // it.
            tvImageIndex.setText((currentIndex + 1) + "/" + size);
        } else {
            tvImageIndex.setVisibility(View.GONE);
        }
        vpImageBrowser.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                currentIndex = position;
                tvImageIndex.setText((currentIndex + 1) + "/" + size);
                tvContent.setText(content.get(currentIndex));
            }
        });
        // Jumps to the start position only after the listener is attached, so a non-zero start
        // also goes through onPageSelected.
        vpImageBrowser.setCurrentItem(currentIndex);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                // The string is the label PermissionUtil receives for this check; the download
                // runs only when the check passes.
                if (PermissionUtil.isPermission(mContext,permissions,"读取存储卡")) {
                    if (mPresenter != null) {
                        mPresenter.downLoadPic();
                    }
                }
                break;
        }
    }

    @Override
    public String getUrl() {
        // Returns the URL of the page now shown, as tracked by the page listener.
        return imgUrls.get(currentIndex);
    }

    @Override
    protected void onDestroy() {
        if (content != null){
            content = null;
        }
        if (imgUrls != null){
            imgUrls = null;
        }
        super.onDestroy();
    }
}
