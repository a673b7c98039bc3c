/*
 * Passes the call on to Utils.getAppVersionName, which returns an empty string if the package
 * lookup fails.
 */
package com.ixderen.read.favoread.utils;

import android.content.Context;

public class SystemUtil {

    public static String getAppVersionName(Context context) {
        return Utils.getAppVersionName(context);
    }
}
