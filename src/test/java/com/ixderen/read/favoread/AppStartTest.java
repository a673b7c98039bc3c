/*
 * Drives SplashActivity against the per-test stub server and checks the results on the server and
 * in stored preferences. A fresh device logs in and a stored token is reused. A late attribution
 * answer does not reopen MainActivity. A stopped server leads to a retry dialog, and
 * MainActivity's tabs respond to taps and to a new intent.
 */
package com.ixderen.read.favoread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.huntmobi.web2app.hm;
import com.huntmobi.web2app.utils.DataCallback;
import com.ixderen.read.favoread.activity.SplashActivity;
import com.ixderen.read.favoread.dialog.NoNetDialog;
import com.ixderen.read.favoread.utils.AppPrefs;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** The app's start: device login, returning users, a failed login's retry, and the tab host. */
public class AppStartTest extends AppTestSupport {

    /**
     * Reads a value the app saved. The first test shows that an unset key reads as an empty
     * string.
     */
    private String stored(String key) {
        return AppPrefs.getSharedString(RuntimeEnvironment.getApplication(), key);
    }

    @Test
    public void firstLaunchLogsTheDeviceInAndOpensMain() {
        assertEquals("", stored("token"));
        launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        follow(MainActivity.class);
        // The server accepts the stored token, and the uid it reports matches the one the app
        // saved.
        JsonObject center = post("/user/center", stored("token"), "").getAsJsonObject("data");
        assertEquals(stored("uid"), center.get("uid").getAsString());
    }

    @Test
    public void returningUserGoesStraightToMainWithItsToken() {
        String token = signedIn();
        launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        follow(MainActivity.class);
        // An unchanged token shows that the splash reused the stored login instead of logging the
        // device in again.
        assertEquals(token, stored("token"));
    }

    /** Install attribution that answers, with an ad's link, only when the test says so. */
    @Implements(hm.class)
    public static class LateAttribution {
        /**
         * Set by Init, so the test can deliver the attribution result at a moment of its choosing.
         */
        static DataCallback answer;

        @Implementation
        protected static void Init(Application application, String gatewayUrl, String eventName, boolean isOrganic, String appName, DataCallback callback) {
            answer = callback;
        }

        @Implementation
        protected static String[] AdvDataRead() {
            return new String[]{"nt://bookdetail?id=103"};
        }
    }

    @Test
    @Config(shadows = LateAttribution.class)
    public void attributionAnsweringAfterTheSplashStoppedWaitingOpensMainOnce() {
        signedIn();
        launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        // Consumes the first MainActivity start without launching it, so any start still queued
        // afterwards comes from the late answer.
        started(MainActivity.class);
        LateAttribution.answer.CallbackDealwith(new String[0]);
        idleFor(1000);
        List<String> opened = new ArrayList<>();
        // Drains every activity start recorded since then, keeping each component's name.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            opened.add(String.valueOf(next.getComponent()));
        }
        assertFalse(opened.toString(), opened.toString().contains("MainActivity"));
    }

    @Test
    public void failedLoginOffersRetryThatLogsInOnceTheServerIsUp() {
        server.stop();
        launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        waitFor("the retry dialog", () -> ShadowDialog.getLatestDialog() instanceof NoNetDialog && ShadowDialog.getLatestDialog().isShowing());
        // Nothing is stored while login fails.
        assertEquals("", stored("token"));

        // Port 0 lets the new server take a free port, so its base URL can differ. The property is
        // reset before the retry so that the app reaches the new server.
        server = new StubServer(0);
        server.start();
        System.setProperty("favoread.server", server.baseUrl());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        follow(MainActivity.class);
        // The server answers the stored token with code 0.
        assertEquals(0, post("/user/center", stored("token"), "").get("code").getAsInt());
    }

    @Test
    public void tabsSwitchByTapAndByExtraAndShowTheServersData() {
        String token = signedIn();
        MainActivity main = launch(MainActivity.class, new Intent());
        ViewPager pager = main.findViewById(R.id.main_viewpager);
        assertEquals(0, pager.getCurrentItem());

        main.findViewById(R.id.main_tab_store).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(main.findViewById(R.id.main_tab_store).isSelected());
        waitFor("the store's books", () -> showsText(pager, "Ember Crown"));

        main.findViewById(R.id.main_tab_mine).performClick();
        // The name is read from the server rather than fixed, so the check follows whatever the
        // stub serves.
        String nickname = post("/user/center", token, "").getAsJsonObject("data").get("nickname").getAsString();
        waitFor("the user's name", () -> showsText(pager, nickname));

        // Calls onNewIntent directly, as happens for an activity already running, with setTab
        // selecting the first tab.
        main.onNewIntent(new Intent().putExtra("setTab", 0));
        assertEquals(0, pager.getCurrentItem());
        assertFalse(main.findViewById(R.id.main_tab_mine).isSelected());
        assertNotEquals(View.GONE, main.getNavigationView().getVisibility());
    }
}
