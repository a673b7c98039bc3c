package com.ixderen.read.favoread.utils;

import android.content.Context;

/**
 * Keeps the last reply of each MainHttpTask request, keyed by task name, so screens can show it
 * before a fresh reply arrives.
 */
public class ShareUitls {

    public static String getMainHttpTaskString(Context context, String key, String defValue) {
        // A file of its own; defValue is returned until a reply is stored.
        return context.getSharedPreferences("main_http_task", Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void putMainHttpTaskString(Context context, String key, String value) {
        // Written with apply(), so the disk write happens later.
        context.getSharedPreferences("main_http_task", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
