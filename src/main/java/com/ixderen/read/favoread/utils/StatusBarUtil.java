package com.ixderen.read.favoread.utils;

import android.app.Activity;
import android.view.WindowManager;

public class StatusBarUtil {

    /**
     * mode 1 hides the status bar (full screen); any other mode shows it again.
     */
    public static void setFullScreen(Activity activity, int mode) {
        // The flag belongs to this activity's window only; every screen sets its own.
        if (mode == 1) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
