/*
 * Keeps a list of the open activities, which register and unregister themselves, and on
 * onTerminate finishes each one still alive, then empties the list.
 */
package com.elvatra.mvpframework;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.List;

/**
 * 框架Application：记录打开的Activity，退出时统一关闭
 */
public class XApplication extends Application {

    private final List<Activity> activities = new ArrayList<>();

    public void addActivity(Activity activity) {
        // The contains check keeps an activity from being listed twice when it is added again.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 关闭所有Activity（XBaseActivity.exit调用）
     */
    @Override
    public void onTerminate() {
        super.onTerminate();
        // 复制一份再遍历，finish后的onDestroy会从列表中移除
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
