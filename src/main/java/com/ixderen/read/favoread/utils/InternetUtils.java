/*
 * Reports whether the device has a connected active network, using the connectivity service of the
 * given context or, when that is null, of the application context.
 */
package com.ixderen.read.favoread.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ixderen.read.favoread.config.ReaderApplication;

public class InternetUtils {

    /**
     * Whether a network connection is up; a null context means the application's.
     */
    public static boolean internet(Context context) {
        if (context == null) {
            context = ReaderApplication.getAppContext();
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when no network is active, which is treated as offline.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
