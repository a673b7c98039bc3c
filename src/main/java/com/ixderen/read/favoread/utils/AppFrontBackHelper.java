/*
 * Counts started activities across the whole application to tell one listener when the app moves
 * to the foreground or the background. register keeps the listener and installs lifecycle
 * callbacks. Each start raises the count and each stop lowers it: onFront fires when the count
 * goes from 0 to 1, and onBack fires when it falls back to 0. Only start and stop are used; the
 * other callbacks do nothing.
 */
package com.ixderen.read.favoread.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Tells when the app comes to the front (first started activity, also on launch) and goes to the
 * back (last one stopped).
 */
public class AppFrontBackHelper {

    private OnAppStatusListener mOnAppStatusListener;
    /**
     * The number of activities started and not yet stopped. Moving from one activity to another
     * keeps it above zero, because the next activity starts before the previous one stops.
     */
    private int startedCount = 0;

    public void register(Application application, OnAppStatusListener listener) {
        mOnAppStatusListener = listener;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                startedCount++;
                if (startedCount == 1) {
                    mOnAppStatusListener.onFront();
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedCount--;
                if (startedCount == 0) {
                    mOnAppStatusListener.onBack();
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public interface OnAppStatusListener {
        void onFront();

        void onBack();
    }
}
