package com.ixderen.read.favoread.push;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.ixderen.read.favoread.R;
import com.ixderen.read.favoread.config.ReaderApplication;

import java.util.HashMap;
import java.util.Map;

public class FCMService extends FirebaseMessagingService {
    private static final String TAG = "FcmMessagingService";
    private static final String CHANNEL_NAME = "Favoread";
    private static final int MAX_PUSH_ID = 10000000;

    /**
     * The raw data map and FCM message id are attached to both the click intent and the remove
     * intent.
     */
    private Intent getActionIntent(String pushAction, HashMap<String, String> data, String fcmId) {
        Intent actionIntent = new Intent(this, FCMReceiver.class);
        actionIntent.putExtra(FCMReceiver.PUSH_DATA_MAP, data);
        actionIntent.putExtra(FCMReceiver.PUSH_FCM_ID, fcmId);
        actionIntent.setAction(pushAction);
        return actionIntent;
    }

    @SuppressLint("WrongConstant")
    private void handleNow(@NonNull HashMap<String, String> data, String fcmId) {
        // parseMessage already returns null on empty input, so this check only returns early.
        if (data.isEmpty()) {
            return;
        }
        FCMMessage msg = FCMMessage.parseMessage(data);
        if (msg == null) {
            return;
        }
        // A random request code keeps PendingIntents for separate pushes from overwriting each
        // other; the click and remove intents share it but differ in action, so they stay
        // distinct.
        int requestCode = (int) (Math.random() * MAX_PUSH_ID);
        Intent intent = getActionIntent(FCMReceiver.PUSH_ACTION_CLICK, data, fcmId);
        intent.putExtra(FCMReceiver.PUSH_DATA_MESSAGE, msg);
        PendingIntent notifyPendingIntent =
                PendingIntent.getBroadcast(this, requestCode, intent,
                        PendingIntent.FLAG_ONE_SHOT);

        Intent removeIntent = getActionIntent(FCMReceiver.PUSH_ACTION_REMOVE, data, fcmId);
        PendingIntent removePendingIntent =
                PendingIntent.getBroadcast(this, requestCode, removeIntent,
                        PendingIntent.FLAG_ONE_SHOT);

        String channelId =
                getResources().getString(R.string.default_notification_channel_id);
        int icon = R.mipmap.notification_icon;

        Notification notification =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(icon)
                        .setContentTitle(msg.getMsgTitle())
                        .setContentText(msg.getMsgBody())
                        .setAutoCancel(true)
                        .setColor(Color.parseColor("#A854EF"))
                        .setContentIntent(notifyPendingIntent)
                        .setDeleteIntent(removePendingIntent)
                        .setBadgeIconType(NotificationCompat.BADGE_ICON_NONE)
                        .setDefaults(NotificationCompat.DEFAULT_SOUND)
                        .build();

        // Since android Oreo notification channel is needed.
        NotificationManager notificationManager = (NotificationManager)
                getSystemService(NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
            channel.setShowBadge(true);
            // The channel is registered before and after its settings are changed. The system
            // keeps the settings from first creation, so the later settings may not take effect.
            notificationManager.createNotificationChannel(channel);
            channel.setImportance(NotificationManager.IMPORTANCE_HIGH);
            channel.enableLights(true);
            channel.enableVibration(true);
            channel.setVibrationPattern(
                    new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});

            notificationManager.createNotificationChannel(channel);
        }

        // The random id, range 0 to 9,999,999, lets each push show as its own notification instead
        // of replacing the last.
        int notificationId = (int) (Math.random() * MAX_PUSH_ID);
        // The notification is only posted while the app is in the background; in the foreground
        // the push is dropped silently.
        if (ReaderApplication.isBackground()) {
            notificationManager.notify(notificationId, notification);
        }
    }

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        // There are two types of messages data messages and notification messages. Data messages are handled
        // here in onMessageReceived whether the app is in the foreground or background. Data messages are the type
        // traditionally used with GCM. Notification messages are only received here in onMessageReceived when the app
        // is in the foreground. When the app is in the background an automatically generated notification is displayed.
        // When the user taps on the notification they are returned to the app. Messages containing both notification
        // and data payloads are treated as notification messages.

        // Check if message contains a data payload.
        Map<String, String> data = remoteMessage.getData();
        // Only data payloads are handled; notification-only messages never reach handleNow.
        if (data.size() > 0) {
            // Check if data needs to be processed by long running job
            if ("1".equals(data.get("isLongJob"))) {
                // Messages flagged isLongJob go to scheduleJob, which does nothing, so they are
                // discarded.
                scheduleJob(new HashMap<>(data), remoteMessage.getMessageId());
            } else {
                handleNow(new HashMap<>(data), remoteMessage.getMessageId());
            }

        }
    }

    // Long-running jobs are currently not scheduled.
    private void scheduleJob(
            @NonNull Map<String, String> data, String messageId) {


    }

}
