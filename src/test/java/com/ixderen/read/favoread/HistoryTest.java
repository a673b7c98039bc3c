/*
 * Covers reading history, which is filled by the server from the chapters it serves, and the
 * recommendations shown after a first launch. The first test seeds three books, checks that the
 * newest-read book comes first, deletes one row through the delete bar and its confirm dialog,
 * checks the server's log, then opens a row in the reader. The second test starts with no token,
 * follows the launch into the recommendations screen and starts reading from it.
 */
package com.ixderen.read.favoread;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.JsonArray;
import com.ixderen.read.favoread.activity.ReadingHistoryActivity;
import com.ixderen.read.favoread.activity.SplashActivity;
import com.ixderen.read.favoread.activity.UserRecommendationActivity;
import com.ixderen.read.favoread.newreader.ReadActivity;
import com.ixderen.read.favoread.newreader.manager.ChapterManager;
import com.ixderen.read.favoread.utils.AppPrefs;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Reading history (newest first, delete, open) and the new user's recommendations. */
public class HistoryTest extends AppTestSupport {

    private static String name(ListView list, int row) {
        // getChildAt counts visible rows, not adapter positions, so this works only while the rows
        // are on screen.
        return ((TextView) list.getChildAt(row).findViewById(R.id.book_name)).getText().toString();
    }

    @Test
    public void historyListsNewestFirstDeletesAndOpens() {
        MainActivity main = MineTest.openMine();
        String token = AppPrefs.getSharedString(main, "token");
        // Books read earlier: the server logs each chapter it serves.
        for (String book : new String[]{"101", "102", "103"}) {
            // Each chapter id is the book id followed by "01", e.g. "10101"; serving it records
            // the book in the history.
            post("/chapter/text", token, "\"book_id\":\"" + book + "\",\"chapter_id\":\"" + book + "01\"");
        }
        main.findViewById(R.id.fragment_mine_reading_history).performClick();
        ReadingHistoryActivity history = follow(ReadingHistoryActivity.class);
        ListView list = history.findViewById(R.id.reading_history_list);
        // The three rows appear only after the history request returns.
        waitFor("the history", () -> list.getChildCount() == 3);
        // Book 103 was read last, so it comes first.
        assertEquals("Ember Crown", name(list, 0));
        assertEquals("Tea at Willow Lane", name(list, 1));
        assertEquals("The Lighthouse Letters", name(list, 2));

        // A long press turns on delete mode. After the delete, Ember Crown (103) is still row 0,
        // so only the clicked row 1 was checked, not the pressed row.
        list.getChildAt(0).performLongClick();
        View bar = history.findViewById(R.id.main_delete_bar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        waitFor("the check boxes", () -> list.getChildAt(1).findViewById(R.id.shelfitem_check).getVisibility() == View.VISIBLE);
        list.getChildAt(1).performClick();
        bar.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("the row to go", () -> list.getChildCount() == 2);
        // Delete mode ends after the delete, hiding the bar again.
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals("The Lighthouse Letters", name(list, 1));
        // The idle gives the delete time to reach the server before its log is read directly.
        idleFor(300);
        JsonArray left = post("/user/read-log", token, "").getAsJsonObject("data").getAsJsonArray("list");
        assertEquals(2, left.size());
        // The server's log is also newest first, so book 101 stays last.
        assertEquals("101", left.get(1).getAsJsonObject().get("book_id").getAsString());

        list.getChildAt(0).performClick();
        started(ReadActivity.class);
        assertEquals("103", ChapterManager.getInstance().mBaseBook.getBook_id());
    }

    @Test
    public void newUserRecommendationsOpenInTheReader() {
        // With no token this is a first launch, which after MainActivity goes on to the
        // recommendations.
        launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        follow(MainActivity.class);
        UserRecommendationActivity recommend = follow(UserRecommendationActivity.class);
        ViewPager2 books = recommend.findViewById(R.id.recommend_vp_header);
        // The adapter is null until the recommended books arrive, so both checks are needed.
        waitFor("the recommended books", () -> books.getAdapter() != null && books.getAdapter().getItemCount() == 3);
        recommend.findViewById(R.id.recommend_start_read).performClick();
        started(ReadActivity.class);
        // The start button opens book 103 in the reader.
        assertEquals("103", ChapterManager.getInstance().mBaseBook.getBook_id());
    }
}
