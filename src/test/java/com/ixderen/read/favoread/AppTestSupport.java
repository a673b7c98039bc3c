package com.ixderen.read.favoread;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixderen.read.favoread.config.AppManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Runs each test against its own stub server, which the app reaches through the favoread.server setting. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTestSupport {
    /**
     * A test may replace this with a new server. stopServer stops whichever one is current.
     */
    protected StubServer server;

    @Before
    public void startServer() {
        // With no Play services on this host, binding Google's ad-id service is refused, as on a phone without them.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        // The host's part: Android starts the manifest's content providers before any activity; Robolectric only on use.
        Robolectric.setupContentProvider(com.facebook.internal.FacebookInitProvider.class);
        // The address is read back from baseUrl and set for the app before any activity starts.
        server = new StubServer(0);
        server.start();
        System.setProperty("favoread.server", server.baseUrl());
    }

    @After
    public void stopServer() {
        // Newest first, the reverse of launch order.
        for (int i = launched.size() - 1; i >= 0; i--) {
            launched.get(i).pause().stop().destroy();
        }
        launched.clear();
        AppManager manager = AppManager.getAppManager();
        // Activities still registered with AppManager are finished, so the next test starts with
        // none.
        while (manager.currentActivity() != null) {
            manager.finishActivity(manager.currentActivity());
        }
        server.stop();
        // Cleared so a later test never reaches this test's stopped server.
        System.clearProperty("favoread.server");
    }

    /** Runs the main looper (and its clock) until the condition holds; replies arrive from OkHttp's threads. */
    public static void waitFor(String what, BooleanSupplier condition) {
        // 15 seconds of wall-clock time, not looper time.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            // Each round moves the main looper's clock 50 ms so delayed posts run. The sleep gives
            // network threads real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Runs whatever is already due once the condition holds.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the app run for a while: replies arrive and delayed work is done. */
    public static void idleFor(long millis) {
        // Counted in real time. Each round moves the looper clock 50 ms but sleeps only 10 ms, so
        // the app's clock moves further than millis.
        long end = System.currentTimeMillis() + millis;
        waitFor("time to pass", () -> System.currentTimeMillis() > end);
    }

    /**
     * Static across tests. stopServer empties it after each test.
     */
    private static final java.util.List<ActivityController<?>> launched = new java.util.ArrayList<>();

    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        launched.add(controller);
        // setup takes the activity through create, start and resume and makes it visible.
        return controller.setup().get();
    }

    /** The controller of a launched activity, to move it through its lifecycle as the system does. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> controller(T activity) {
        // Matched by identity. An activity not started through launch throws.
        for (ActivityController<?> c : launched) {
            if (c.get() == activity) return (ActivityController<T>) c;
        }
        throw new AssertionError("not launched");
    }

    /** Waits for the app to start an activity of the given class and returns its intent, without starting it. */
    public static Intent started(Class<?> type) {
        Intent[] started = new Intent[1];
        waitFor(type.getSimpleName() + " to be started", () -> {
            // Each poll removes one started intent from the queue. Intents for other classes are
            // dropped and cannot be read again.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                started[0] = next;
            }
            return started[0] != null;
        });
        return started[0];
    }

    /** Waits for the app to start an activity of the given class, then starts it as the system would. */
    public static <T extends Activity> T follow(Class<T> type) {
        // The app's own intent is used, so its extras reach the new activity.
        return launch(type, started(type));
    }

    /** Logs a device in on the server, stores its token as SplashActivity does, and returns the token. */
    protected String signedIn() {
        // A fixed device id, so every test signs in as the same device on its own server.
        String token = post("/user/device-login", "", "\"udid\":\"test-device\"").getAsJsonObject("data").get("user_token").getAsString();
        com.ixderen.read.favoread.utils.AppPrefs.putSharedString(RuntimeEnvironment.getApplication(), "token", token);
        return token;
    }

    /** What the server holds for a token: posts to one endpoint, as the app would. */
    protected JsonObject post(String path, String token, String extraJson) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            // extraJson holds members without braces: "book_id":"102" gives
            // {"token":"…","book_id":"102"}, and an empty string adds none. Nothing is escaped.
            String body = "{\"token\":\"" + token + "\"" + (extraJson.isEmpty() ? "" : "," + extraJson) + "}";
            c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
            // An error status makes getInputStream throw IOException, which fails the test.
            return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Whether a shown TextView under the root holds exactly this text. */
    public static boolean showsText(android.view.View root, String text) {
        // Only shown views count, and the whole text must match, not part of it.
        if (root instanceof android.widget.TextView && root.isShown()) {
            return text.equals(((android.widget.TextView) root).getText().toString());
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (showsText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The first shown TextView under the root holding exactly this text, or null. */
    public static android.widget.TextView viewWithText(android.view.View root, String text) {
        // Depth first: the first match in child order wins.
        if (root instanceof android.widget.TextView && root.isShown() && text.equals(((android.widget.TextView) root).getText().toString())) {
            return (android.widget.TextView) root;
        }
        for (int i = 0; root instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) root).getChildCount(); i++) {
            android.widget.TextView found = viewWithText(((android.view.ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps a shown text as a finger would: the nearest view from it upwards that listens for clicks. */
    public static void tapText(android.view.View root, String text) {
        android.view.View v = viewWithText(root, text);
        if (v == null) {
            throw new AssertionError("no shown text " + text);
        }
        // The text must sit under a view with a click listener, or the climb runs out of views.
        while (!v.hasOnClickListeners()) {
            v = (android.view.View) v.getParent();
        }
        v.performClick();
    }

    /** Screens of earlier tests are never destroyed and stay on the app's static EventBus: each test gets a fresh bus. */
    @Before
    public void freshEventBus() {
        // With the field cleared, EventBus.getDefault builds a new bus, so subscribers from
        // earlier tests get no events.
        org.robolectric.util.ReflectionHelpers.setStaticField(org.greenrobot.eventbus.EventBus.class, "defaultInstance", null);
    }
}
