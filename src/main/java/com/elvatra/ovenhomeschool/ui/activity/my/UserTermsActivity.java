package com.elvatra.ovenhomeschool.ui.activity.my;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.elvatra.mvpframework.utils.StatusBarUtil;
import com.elvatra.mvpframework.utils.XPreferenceUtil;
import com.elvatra.ovenhomeschool.FileUtils;
import com.elvatra.ovenhomeschool.R;
import com.elvatra.ovenhomeschool.ui.activity.base.BaseActivity;
import com.elvatra.ovenhomeschool.ui.activity.base.BasePresenter;

import java.util.Calendar;

public class UserTermsActivity extends BaseActivity {

    private TextView tvCopyRight;
    private Button btnCommit;
    private WebView webView;
    private int mYear;
    private String Tag;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_user_terms;
    }

    @Override
    protected void initView() {
        StatusBarUtil.transparencyBar(this);
        btnCommit = findViewById(R.id.btn_commit);
        tvCopyRight = findViewById(R.id.tv_copyright);
        webView = findViewById(R.id.tv_user_terms);
        mYear = Calendar.getInstance().get(Calendar.YEAR);
    }

    @Override
    protected void initListener() {
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The READ flag is written only through this button, so a page opened with the
                // button hidden never sets it.
                XPreferenceUtil.getInstance().setBoolean("READ",true);
                finish();
            }
        });
    }

    @Override
    protected void initData() {

        // This style block is prepended to the asset text so every element gets 15px text with a
        // 32px line height.
        String CSS_STYLE = "<style>* {font-size:15px;line-height:32px;}</style>";
        // With a null base URL, the combined string is rendered as UTF-8 HTML.
        webView.loadDataWithBaseURL(null, CSS_STYLE + FileUtils.readAssetResource(mContext, "term.txt"), "text/html", "UTF-8", null);
        tvCopyRight.setText( "Copyright ©2001-" + mYear);
        if (getIntent() != null) {
            Tag = getIntent().getStringExtra("TAG");
        }
        // TextUtils.equals accepts a null Tag, so a missing extra keeps the button visible.
        if (TextUtils.equals(Tag, AboutUsActivity.class.getSimpleName())) {
            btnCommit.setVisibility(View.GONE);
        }
    }

}
