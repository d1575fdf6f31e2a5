/*
 * A title bar that inflates its own layout into itself and falls back to the color_top background
 * when the layout sets none. It finds its host Activity by unwrapping the context, then shows that
 * activity's title and finishes it from the back arrow.
 */
package com.elvatra.mvpframework.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvatra.mvpframework.R;

/**
 * 标题栏：左侧返回箭头(@id/img_back，默认关闭所在Activity)，中间标题
 */
public class Toolbar extends RelativeLayout {

    private TextView tvTitle;

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.x_toolbar, this);
        if (getBackground() == null) {
            setBackgroundResource(R.color.color_top);
        }
        tvTitle = findViewById(R.id.toolbar_title);
        // 默认标题：所在Activity的label
        final Activity activity = activity();
        if (activity != null) {
            tvTitle.setText(activity.getTitle());
        }
        findViewById(R.id.img_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity != null) {
                    activity.finish();
                }
            }
        });
    }

    private Activity activity() {
        Context context = getContext();
        // Walks base contexts through wrappers, such as themed contexts, until it reaches an
        // Activity or a context that is not a wrapper.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    public void setTitle(CharSequence title) {
        tvTitle.setText(title);
    }
}
