/*
 * Checks both push paths against the app's own handlers: a tap on a push, which starts
 * SplashActivity with url and push_id extras, and a data message delivered to FCMService. The
 * config swaps in DeviceNotificationManager, so a channel with an out-of-range importance fails
 * the way it does on a device. Whether FCMService posts a notification is steered by the process
 * importance that Robolectric's ActivityManager reports. The posted notification's content intent
 * is then handed to FCMReceiver, which opens the book page.
 */
package com.ixderen.read.favoread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.ixderen.read.favoread.activity.FeedBackPostActivity;
import com.ixderen.read.favoread.activity.SplashActivity;
import com.ixderen.read.favoread.book.been.StroreBookcLable;
import com.ixderen.read.favoread.book.bookinfo.NewBookInfoActivity;
import com.ixderen.read.favoread.push.FCMReceiver;
import com.ixderen.read.favoread.push.FCMService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.List;

/** Push messages: a push that launched the app, and a data message that arrives while the app is in the back. */
@Config(shadows = PushTest.DeviceNotificationManager.class)
public class PushTest extends AppTestSupport {

    /** The device's notification service refuses a channel whose importance is out of range; Robolectric's doesn't check. */
    @Implements(NotificationManager.class)
    public static class DeviceNotificationManager extends ShadowNotificationManager {
        @Implementation
        @Override
        protected void createNotificationChannel(NotificationChannel channel) {
            // Importance values outside IMPORTANCE_NONE to IMPORTANCE_MAX are rejected before the
            // channel is passed on, so a valid channel is still recorded by Robolectric's own
            // bookkeeping.
            if (channel.getImportance() < NotificationManager.IMPORTANCE_NONE || channel.getImportance() > NotificationManager.IMPORTANCE_MAX) {
                throw new IllegalArgumentException("Invalid importance level");
            }
            super.createNotificationChannel(channel);
        }
    }

    @Test
    public void aTappedPushOpensItsLink() {
        String token = signedIn();
        String uid = post("/user/info", token, "").getAsJsonObject("data").get("uid").getAsString();
        Application app = RuntimeEnvironment.getApplication();

        // Tapping a push while the app was closed starts the launcher with the push's data.
        launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN).putExtra("url", "nt://feedback").putExtra("push_id", "p-1"));
        follow(MainActivity.class);
        started(FeedBackPostActivity.class);
        assertTrue(server.backend().events().contains("/message/push-open " + uid + " push_id=p-1"));

        // A data message: dropped while the app is in front, a notification once it is in the back.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), android.os.Process.myPid(), null);
        FCMService service = Robolectric.buildService(FCMService.class).create().get();
        // Title, body, link and push id travel only as data fields, so any notification is built
        // by the service itself.
        RemoteMessage push = new RemoteMessage.Builder("sender@fcm.googleapis.com").setMessageId("m-2")
                .addData("title", "New chapter").addData("body", "Ember Crown has a new chapter")
                .addData("url", "nt://bookdetail?id=103").addData("push_id", "p-2").build();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(List.of(process));
        service.onMessageReceived(push);
        // At foreground importance the message is dropped and no notification is posted.
        assertEquals(0, shadowOf(notifications).size());

        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(List.of(process));
        service.onMessageReceived(push);
        // Cached importance counts as being in the back, so exactly one notification is posted,
        // carrying the data's title and body.
        assertEquals(1, shadowOf(notifications).size());
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("New chapter", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Ember Crown has a new chapter", shown.extras.getString(Notification.EXTRA_TEXT));

        // The notification's saved content intent is delivered straight to FCMReceiver, and the
        // receiver opens NewBookInfoActivity with a list whose first book has id 103, taken from
        // the link.
        new FCMReceiver().onReceive(app, shadowOf(shown.contentIntent).getSavedIntent());
        List<?> books = (List<?>) started(NewBookInfoActivity.class).getSerializableExtra("bean");
        assertEquals("103", ((StroreBookcLable.Book) books.get(0)).book_id);
    }
}
