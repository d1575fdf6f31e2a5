/*
 * Settings page that shows the app cache size and offers three actions: clearing the cache,
 * replaying the guide screens and opening the about page. Clearing runs
 * DataCleanManager.clearAllCache on a background thread. That thread posts CLEAN_SUC or CLEAN_FAIL
 * to a Handler created with the activity, which shows a toast and, on success, blanks the size
 * label. No presenter is used.
 */
package com.elvatra.ovenhomeschool.ui.activity.my;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.elvatra.mvpframework.utils.StatusBarUtil;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.ovenhomeschool.R;
import com.elvatra.ovenhomeschool.ui.activity.base.BaseActivity;
import com.elvatra.ovenhomeschool.ui.activity.base.BasePresenter;
import com.elvatra.ovenhomeschool.ui.activity.guide.GuideActivity;
import com.elvatra.ovenhomeschool.ui.widget.textview.SuperTextView;
import com.elvatra.ovenhomeschool.utils.DataCleanManager;
import com.jiangyy.easydialog.CommonDialog;

public class SettingActivity extends BaseActivity implements SuperTextView.OnSuperTextViewClickListener {

    private SuperTextView stvClearCache;
    private SuperTextView stvScanGuide;
    private SuperTextView stvAboutUs;
    /**
     * Message codes sent from the clearing thread to handler. The two values must stay distinct
     * because handleMessage switches on them.
     */
    private static final int CLEAN_SUC = 0;
    private static final int CLEAN_FAIL = 1;
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        StatusBarUtil.transparencyBar(this);
        stvClearCache = findViewById(R.id.stv_clear_cache);
        stvScanGuide = findViewById(R.id.stv_scan_guide);
        stvAboutUs = findViewById(R.id.stv_about_us);
    }

    @Override
    protected void initListener() {
        stvClearCache.setOnSuperTextViewClickListener(this);
        stvScanGuide.setOnSuperTextViewClickListener(this);
        stvAboutUs.setOnSuperTextViewClickListener(this);
    }

    @Override
    protected void initData() {
        try {
            // The size string is shown only when it is non-null. Any exception while measuring
            // leaves the row's right text unchanged.
            if(DataCleanManager.getTotalCacheSize(mContext) != null){
                stvClearCache.setRightString(DataCleanManager.getTotalCacheSize(mContext));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClickListener(SuperTextView superTextView) {
        switch (superTextView.getId()) {
            case R.id.stv_clear_cache:
                new CommonDialog.Builder(this)
                        .setTitle(getString(R.string.text_prompting))
                        .setMessage(getString(R.string.text_clear_cache) + "?")
                        .setPositiveButton(getString(R.string.text_clear), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Clearing starts only after the user confirms in the dialog; the
                                // negative button passes no listener and just closes it.
                                clearAppCache();
                            }
                        },R.color.blue)
                        .setNegativeButton("取消",null,R.color.blue)
                        .show();
                break;
            case R.id.stv_scan_guide:
                // The TAG extra carries this class's simple name, "SettingActivity", for
                // GuideActivity to read.
                startActivity(new Intent(mContext, GuideActivity.class).putExtra("TAG", SettingActivity.class.getSimpleName()));
                break;
            case R.id.stv_about_us:
                startActivity(new Intent(mContext,AboutUsActivity.class));
                break;
            default:
                break;
        }
    }

    public void clearAppCache(){
        // Clearing runs off the UI thread. The outcome is sent back as a Message so that the toast
        // and the SuperTextView are touched only in handleMessage.
        new Thread(){
            @Override
            public void run() {
                Message msg = new Message();
                try {
                    DataCleanManager.clearAllCache(mContext);
                    msg.what = CLEAN_SUC;
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception while clearing reports CLEAN_FAIL, and the cache label stays
                    // as it was.
                    msg.what = CLEAN_FAIL;
                }
                handler.sendMessage(msg);
            }
        }.start();
    }

    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CLEAN_SUC:
                    XToastUtil.showToast("清除成功");
                    // After a successful clear, the size label is set to an empty string rather
                    // than a zero size.
                    stvClearCache.setRightString("");
                    break;
                case CLEAN_FAIL:
                    XToastUtil.showToast("清除失败");
                    break;
            }
        }
    };

}
