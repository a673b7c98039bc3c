package com.ixderen.read.favoread.utils;

import android.content.Context;

/**
 * Reads the Google advertising id through Play services. Must run off the main thread; throws
 * when Play services are missing (as on a device without them), and callers then send no id.
 */
public class AdvertisingIdClient {

    public static String getGoogleAdId(Context context) throws Exception {
        // A blocking call. The full name is needed because this class has the same simple name.
        return com.google.android.gms.ads.identifier.AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
    }
}
