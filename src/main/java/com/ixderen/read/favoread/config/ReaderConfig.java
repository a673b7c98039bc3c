package com.ixderen.read.favoread.config;

import android.content.Context;

import com.ixderen.read.favoread.eventbus.RefreshMine;

import org.greenrobot.eventbus.EventBus;

/**
 * App-wide flags and keys.
 */
public class ReaderConfig {
    /** Set when the user centre must be fetched again; cleared when the "Mine" response arrives. */
    public static boolean REFREASH_USERCENTER;
    public static boolean IS_DEBUG;
    /** Preference key written once the reader has been opened. */
    public static final String intoActivity = "intoActivity";

    /**
     * Product type of this build: 1 = books (2 would be comics, for which the store prefetch is
     * skipped).
     */
    public static int GETPRODUCT_TYPE(Context context) {
        // Always 1 whatever the context; the argument is not read.
        return 1;
    }

    /**
     * Called after a login switched the stored token and uid: the user centre is marked stale and
     * refreshed for the new account.
     */
    public static void syncDevice(Context context) {
        // The flag is set before posting, so a subscriber handling RefreshMine during the post
        // already sees it true.
        REFREASH_USERCENTER = true;
        EventBus.getDefault().post(new RefreshMine(null));
    }
}
