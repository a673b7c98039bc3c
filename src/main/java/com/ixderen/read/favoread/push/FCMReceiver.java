/*
 * Receives notification broadcasts and, for a tap, posts a ToActivity event carrying the push URL
 * and push_id; the remove action is accepted but does nothing.
 */
package com.ixderen.read.favoread.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ixderen.read.favoread.eventbus.ToActivity;

import org.greenrobot.eventbus.EventBus;

public class FCMReceiver extends BroadcastReceiver {

    public static String PUSH_ACTION_CLICK = "com.ixderen.read.favoread.fcm.click";
    public static String PUSH_ACTION_REMOVE = "com.ixderen.read.favoread.fcm.remove";
    public static String PUSH_DATA_MAP = "data_map";
    public static String PUSH_DATA_MESSAGE = "data_message";
    public static String PUSH_FCM_ID = "fcm_id";

    @Override
    public void onReceive(Context context, Intent intent) {
        // A click intent must carry an FCMMessage under PUSH_DATA_MESSAGE. Because getUrl never
        // returns null, the empty check alone stops messages without a url.
        if (intent.getAction().equals(PUSH_ACTION_CLICK)) {
            FCMMessage msg = (FCMMessage) intent.getSerializableExtra(PUSH_DATA_MESSAGE);
            String url = msg.getUrl();
            if (url.isEmpty()) return;
            EventBus.getDefault().post(new ToActivity((Uri.parse(url)), msg.getPush_id()));
        }
    }
}
