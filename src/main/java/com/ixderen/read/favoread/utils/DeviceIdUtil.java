package com.ixderen.read.favoread.utils;

import android.content.Context;
import android.provider.Settings;

import java.util.UUID;

public class DeviceIdUtil {

    /**
     * The device's ANDROID_ID; without one, a random id made once and kept in AppPrefs "udid".
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Taken when ANDROID_ID is null or empty.
        if (StringUtil.isEmpty(id)) {
            id = AppPrefs.getSharedString(context, "udid");
            if (StringUtil.isEmpty(id)) {
                // 32 hex characters once the dashes are gone. It is kept until app data is
                // cleared.
                id = UUID.randomUUID().toString().replace("-", "");
                AppPrefs.putSharedString(context, "udid", id);
            }
        }
        return id;
    }
}
