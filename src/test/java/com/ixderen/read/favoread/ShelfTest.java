/*
 * Checks the bookshelf tab against the server the tests post to. An account is made for this
 * device's id and given books before the app starts, so the app's first launch restores that
 * shelf. Later starts read the device's own copy. Deleting in edit mode removes books on both
 * device and server, and opening a book reorders the shelf and sets the reader's book in
 * ChapterManager. Shelf contents are read from the title text of the grid's laid-out children.
 */
package com.ixderen.read.favoread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.ixderen.read.favoread.activity.SplashActivity;
import com.ixderen.read.favoread.newreader.ReadActivity;
import com.ixderen.read.favoread.newreader.manager.ChapterManager;
import com.ixderen.read.favoread.utils.DeviceIdUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The bookshelf tab: restored from the server on a first launch, kept on the device after, edited, emptied, opened. */
public class ShelfTest extends AppTestSupport {

    /** Logs this device in on the server first, as for a reinstall, so the app's own login finds that account. */
    static String deviceLogin(AppTestSupport test) {
        // The same device id the app reads is used, so both logins reach one account; the empty
        // string is the token, since there is none yet.
        String udid = DeviceIdUtil.getDeviceId(RuntimeEnvironment.getApplication());
        return test.post("/user/device-login", "", "\"udid\":\"" + udid + "\"").getAsJsonObject("data").get("user_token").getAsString();
    }

    /** The device's account with these books put on its server shelf, in this order. */
    String deviceWithShelf(String... bookIds) {
        String token = deviceLogin(this);
        for (String id : bookIds) {
            // The last book requested shows first, so 101 then 103 list as Ember Crown, The
            // Lighthouse Letters.
            post("/chapter/catalog", token, "\"book_id\":\"" + id + "\"");
        }
        return token;
    }

    static MainActivity start() {
        launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        return follow(MainActivity.class);
    }

    static List<String> shelf(MainActivity main) {
        GridView grid = main.findViewById(R.id.bookShelf);
        List<String> names = new ArrayList<>();
        // Only children the grid has laid out are read, so the list holds what is on screen.
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.add(((TextView) grid.getChildAt(i).findViewById(R.id.item_store_label_male_vertical_text)).getText().toString());
        }
        return names;
    }

    List<String> serverShelf(String token) {
        List<String> ids = new ArrayList<>();
        for (JsonElement b : post("/user/book-collect", token, "").getAsJsonObject("data").getAsJsonArray("list")) {
            ids.add(b.getAsJsonObject().get("book_id").getAsString());
        }
        return ids;
    }

    /**
     * The latest dialog is taken to be an AlertDialog, and its positive button confirms it.
     */
    static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleFor(100);
    }

    @Test
    public void firstLaunchRestoresTheServersShelfWhichEditModeEmptiesAndDiscoverOpensTheStore() {
        String token = deviceWithShelf("101", "103");
        MainActivity main = start();
        waitFor("the server's shelf", () -> shelf(main).size() == 2);
        assertEquals(List.of("Ember Crown", "The Lighthouse Letters"), shelf(main));

        main.findViewById(R.id.tv_editShelf).performClick();
        idleFor(100);
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_delete_bar).getVisibility());
        // In edit mode a tap selects a book rather than opening it; the bar deletes the selection
        // once confirmed.
        tapText(main.findViewById(R.id.bookShelf), "Ember Crown");
        main.findViewById(R.id.main_delete_bar).performClick();
        confirm();
        // Ember Crown is book 103, so only 101 is left on the server.
        waitFor("the server to drop the book", () -> serverShelf(token).equals(List.of("101")));
        assertEquals(List.of("The Lighthouse Letters"), shelf(main));
        // Edit mode ends after a delete.
        assertEquals(View.GONE, main.findViewById(R.id.main_delete_bar).getVisibility());

        main.findViewById(R.id.tv_editShelf).performClick();
        idleFor(100);
        tapText(main.findViewById(R.id.bookShelf), "The Lighthouse Letters");
        main.findViewById(R.id.main_delete_bar).performClick();
        confirm();
        waitFor("the server's shelf to empty", () -> serverShelf(token).isEmpty());
        // An empty shelf hides the grid and shows the notData view, whose Discover button switches
        // the pager to page 1.
        assertFalse(main.findViewById(R.id.bookShelf).isShown());
        tapText(main.findViewById(R.id.notData_ll), "Discover");
        assertEquals(1, ((ViewPager) main.findViewById(R.id.main_viewpager)).getCurrentItem());
        // A fresh start shows the empty view again, so nothing is restored from the server this
        // time.
        assertTrue("the device's shelf is empty too", start().findViewById(R.id.notData_ll).isShown());
    }

    @Test
    public void laterStartsShowTheDevicesShelfAndATapOpensTheReader() {
        String token = deviceWithShelf("102");
        MainActivity first = start();
        waitFor("the server's shelf", () -> shelf(first).size() == 1);
        first.finish();
        // This book is added on the server only after the first start, so a later start showing
        // only book 102 is reading the device's shelf.
        post("/chapter/catalog", token, "\"book_id\":\"105\"");
        MainActivity main = start();
        waitFor("the device's shelf", () -> shelf(main).size() == 1);
        assertEquals(List.of("Tea at Willow Lane"), shelf(main));

        tapText(main.findViewById(R.id.bookShelf), "Tea at Willow Lane");
        started(ReadActivity.class);
        assertEquals("102", ChapterManager.getInstance().mBaseBook.getBook_id());
        // The reader begins at the book's cover chapter, whose id is the book id followed by
        // First_Page_Chapter_ID.
        assertEquals("102" + ChapterManager.First_Page_Chapter_ID, ChapterManager.getInstance().mCurrentChapter.getChapter_id());
    }

    /** Opening a book moves it to the front of the shelf, and the order is kept for the next start. */
    @Test
    public void openingABookMovesItToTheFrontForGood() {
        deviceWithShelf("101", "103", "105");
        MainActivity main = start();
        waitFor("the server's shelf", () -> shelf(main).size() == 3);
        assertEquals(List.of("Silent Platform Nine", "Ember Crown", "The Lighthouse Letters"), shelf(main));
        tapText(main.findViewById(R.id.bookShelf), "The Lighthouse Letters");
        started(ReadActivity.class);
        idleFor(100);
        // The opened book moves to the front, and the others keep their order behind it.
        assertEquals(List.of("The Lighthouse Letters", "Silent Platform Nine", "Ember Crown"), shelf(main));
        main.finish();
        MainActivity next = start();
        waitFor("the device's shelf", () -> shelf(next).size() == 3);
        assertEquals(List.of("The Lighthouse Letters", "Silent Platform Nine", "Ember Crown"), shelf(next));
    }
}
