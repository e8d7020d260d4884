/*
 * Keeps activities in one process-wide Stack: addActivity pushes, finishActivity removes that
 * instance from anywhere, and currentActivity peeks at the last one pushed.
 */
package com.eb.baselibrary.util;

import android.app.Activity;

import java.util.Stack;

/**
 * Stack of the running BaseActivity screens; the top one is the current activity.
 */
public class AppManager {
    private static final AppManager instance = new AppManager();
    private final Stack<Activity> activityStack = new Stack<>();

    public static AppManager getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        // The stack holds strong references until finishActivity is called.
        activityStack.add(activity);
    }

    public void finishActivity(Activity activity) {
        activityStack.remove(activity);
    }

    public Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }
}
