package com.ixderen.read.favoread.utils;

import android.content.Context;

import com.ixderen.read.favoread.http.ReaderParams;

/**
 * Reports user-action events (e.g. store_item_click, search_click, hm_deeplink_fetched) to the
 * backend. Fire and forget: no listener, so failures stay silent.
 */
public class LocalDataUploadUtils {

    private static final String EVENT_URL = "https://api.reader-service.example/user/upload-event";

    /**
     * Sends the event name and its payload (JSON text or a plain value) as "event" and "data".
     */
    public static void uploadLocalEventToServer(Context context, String event, String data) {
        ReaderParams params = new ReaderParams(context);
        params.putExtraParams("event", event);
        params.putExtraParams("data", data);
        // Passes no listener, so the reply is never read. ReaderParams adds its common fields
        // beside event and data.
        HttpUtils.getInstance().sendRequestRequestParams3(EVENT_URL, params.generateParamsJson(), false, null);
    }

    /**
     * The same endpoint and fields as any other event; only the name differs.
     */
    public static void uploadDeeplink(Context context, String event, String data) {
        uploadLocalEventToServer(context, event, data);
    }
}
