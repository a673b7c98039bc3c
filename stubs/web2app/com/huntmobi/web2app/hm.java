// Stand-in for the web2app install-attribution (ad) service, com.huntmobi.web2app.hm. Plain: it
// sends nothing anywhere and has no attribution data, so every request is answered on the main
// looper with no data (hm.Init with an empty array, the others with null) and the readers
// AdvDataRead()/GetAttributionInfo() return null.
package com.huntmobi.web2app;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.huntmobi.web2app.bean.AttributionInfo;
import com.huntmobi.web2app.utils.DataCallback;
import com.huntmobi.web2app.utils.OutNetCallback;

import java.util.List;

public class hm {

    private static void answer(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static void answer(final OutNetCallback callback) {
        answer(() -> callback.callbackDealwith(null));
    }

    public static void Init(Application application, String gatewayUrl, String eventName, boolean isOrganic,
                            String appName, final DataCallback callback) {
        answer(() -> callback.CallbackDealwith(new String[0]));
    }

    public static String[] AdvDataRead() {
        return null;
    }

    public static AttributionInfo GetAttributionInfo() {
        return null;
    }

    public static void GetPageData(OutNetCallback callback) {
        answer(callback);
    }

    public static void UserDataUpdate(String email, String fbUid, String third, OutNetCallback callback) {
        answer(callback);
    }

    public static void Purchase(String eventName, String currency, String value, String contentType,
                                List<String> contentIds, String orderId, OutNetCallback callback) {
        answer(callback);
    }

    public static void EventPost(String eventId, String eventName, String currency, String value, String contentType,
                                 List<String> contentIds, OutNetCallback callback) {
        answer(callback);
    }
}
