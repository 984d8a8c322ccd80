/*
 * Keeps one shared list of activities that callers add to, remove from once they are destroyed, or
 * drop and finish in one call.
 */
package com.belnedex.www.drawlineto4399.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity管理
 */
public class AppActivityManager {
    private static final AppActivityManager instance = new AppActivityManager();
    /**
     * ArrayList is not synchronized, so all calls belong on one thread, and an activity that is
     * never removed stays referenced here.
     */
    private final List<Activity> activityList = new ArrayList<>();

    public static AppActivityManager getInstance() {
        return instance;
    }

    public void add(Activity activity) {
        activityList.add(activity);
    }

    //移除已销毁的Activity
    public void remove(Activity activity) {
        activityList.remove(activity);
    }

    //移除并关闭Activity
    public void finishActivity(Activity activity) {
        activityList.remove(activity);
        activity.finish();
    }
}
