package com.ixderen.read.favoread.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own preference file: the signed-in "token" and "uid" live here (read back through
 * Utils.getToken/getUID), plus a few flags.
 */
public class AppPrefs {

    private static SharedPreferences prefs(Context context) {
        // Kept apart from the reader's reader_setting file.
        return context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    public static void putSharedString(Context context, String key, String value) {
        // Written with apply(), so the disk write happens later.
        prefs(context).edit().putString(key, value).apply();
    }

    /**
     * Returns "" when the key was never written.
     */
    public static String getSharedString(Context context, String key) {
        // A key set to "" reads the same as one never written, which is how clearUserToken logs
        // out.
        return prefs(context).getString(key, "");
    }

    public static void putSharedInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }
}
