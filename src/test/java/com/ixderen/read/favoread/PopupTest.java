/*
 * Checks that each time MainActivity returns to the front, the pop-up message and system settings
 * are fetched again, driving the screens through Robolectric activity lifecycles. Each test starts
 * with PopManager's shared setting cleared, so a setting left behind by another test cannot pass
 * for a fresh fetch.
 */
package com.ixderen.read.favoread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.ixderen.read.favoread.activity.SplashActivity;
import com.ixderen.read.favoread.utils.PopManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The pop-up message and system settings fetched each time the app comes to the front. */
public class PopupTest extends AppTestSupport {

    @Before
    public void freshState() {
        // mSystemSetting lives in a singleton and survives from one test to the next.
        PopManager.getInstance().mSystemSetting = null;
    }

    /**
     * Returns the latest AlertDialog only while it is on screen, so a dialog closed earlier does
     * not count as shown.
     */
    private static AlertDialog shownPop() {
        AlertDialog pop = ShadowAlertDialog.getLatestAlertDialog();
        return pop != null && pop.isShowing() ? pop : null;
    }

    @Test
    public void thePopShowsUntilAnsweredAndClosesWhenTheAppGoesToTheBack() {
        signedIn();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, started(MainActivity.class)).setup();
        // The splash is torn down after MainActivity is set up, leaving MainActivity as the screen
        // that owns the pop.
        splash.pause().stop().destroy();
        waitFor("the pop", () -> shownPop() != null);
        AlertDialog pop = shownPop();
        assertSame(main.get(), pop.getOwnerActivity());
        assertEquals("Daily check-in", shadowOf(pop).getTitle().toString());
        // The settings reached the screens: the shelf's task button and the mine page's check-in row.
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.reward_img).getVisibility());
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.fragment_mine_check_in).getVisibility());

        main.pause().stop();
        // Going to the back closes the pop without an answer.
        assertFalse(pop.isShowing());
        main.restart().resume();
        // On return a new dialog instance is shown, not the old one reopened.
        waitFor("the pop again", () -> shownPop() != null && shownPop() != pop);
        AlertDialog again = shownPop();
        again.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleFor(100);
        assertFalse(again.isShowing());

        // Answered, it stays away; the settings still come, and the shelf drawn under an older one (no tasks) follows.
        main.pause().stop();
        PopManager.getInstance().mSystemSetting = null;
        // Clearing the setting lets the wait below detect a new fetch, and hiding reward_img
        // checks that the fetched setting is applied to a screen that is already drawn.
        main.get().findViewById(R.id.reward_img).setVisibility(View.GONE);
        main.restart().resume();
        waitFor("the settings", () -> PopManager.getInstance().mSystemSetting != null);
        idleFor(200);
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.reward_img).getVisibility());
        // The latest alert dialog is still the one that was answered, so no new pop was built.
        assertSame(again, ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(again.isShowing());
    }
}
