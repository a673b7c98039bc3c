package com.ixderen.read.favoread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.ixderen.read.favoread.activity.SplashActivity;
import com.ixderen.read.favoread.dialog.NoNetDialog;
import com.ixderen.read.favoread.utils.AppPrefs;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** The app's start: device login, returning users, a failed login's retry, and the tab host. */
public class AppStartTest extends AppTestSupport {

    private String stored(String key) {
        return AppPrefs.getSharedString(RuntimeEnvironment.getApplication(), key);
    }

    @Test
    public void firstLaunchLogsTheDeviceInAndOpensMain() {
        assertEquals("", stored("token"));
        launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        follow(MainActivity.class);
        JsonObject center = post("/user/center", stored("token"), "").getAsJsonObject("data");
        assertEquals(stored("uid"), center.get("uid").getAsString());
    }

    @Test
    public void returningUserGoesStraightToMainWithItsToken() {
        String token = signedIn();
        launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        follow(MainActivity.class);
        assertEquals(token, stored("token"));
    }

    @Test
    public void failedLoginOffersRetryThatLogsInOnceTheServerIsUp() {
        server.stop();
        launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        waitFor("the retry dialog", () -> ShadowDialog.getLatestDialog() instanceof NoNetDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", stored("token"));

        server = new StubServer(0);
        server.start();
        System.setProperty("favoread.server", server.baseUrl());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        follow(MainActivity.class);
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
        String nickname = post("/user/center", token, "").getAsJsonObject("data").get("nickname").getAsString();
        waitFor("the user's name", () -> showsText(pager, nickname));

        main.onNewIntent(new Intent().putExtra("setTab", 0));
        assertEquals(0, pager.getCurrentItem());
        assertFalse(main.findViewById(R.id.main_tab_mine).isSelected());
        assertNotEquals(View.GONE, main.getNavigationView().getVisibility());
    }
}
