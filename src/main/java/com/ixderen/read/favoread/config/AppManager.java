package com.ixderen.read.favoread.config;

import android.app.Activity;

import java.util.Stack;

/**
 * Stack of the live activities, oldest first. BaseActivity and BaseReadActivity add themselves in
 * onCreate and leave in onDestroy; it is used from the main thread only.
 */
public class AppManager {
    private static AppManager instance;
    private final Stack<Activity> activityStack = new Stack<>();

    /**
     * Created lazily without synchronization; this holds only because the stack is used from the
     * main thread alone.
     */
    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * The top (last added) activity, or null when none is alive.
     */
    public Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    /**
     * The bottom activity (the launcher screen at start-up), or null when none is alive.
     */
    public Activity firstActivity() {
        return activityStack.isEmpty() ? null : activityStack.firstElement();
    }

    /**
     * Removes the activity and finishes it unless it is already finishing; callers run it after
     * super.onDestroy().
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            // Removed before finishing, so currentActivity() stops returning it even when finish()
            // is skipped below.
            activityStack.remove(activity);
            // An activity already finishing (the normal case from onDestroy) is not finished a
            // second time.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
