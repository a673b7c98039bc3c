/*
 * Drives the store and the search screen the way a user would, then reads back from the stub
 * server's event log the events the app uploaded for this user. events filters the log to this
 * user's upload-event lines and turns each into "name data". The test waits until six have
 * arrived, then compares them as a set.
 */
package com.ixderen.read.favoread;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.RecyclerView;

import com.ixderen.read.favoread.activity.SearchActivity;
import com.ixderen.read.favoread.activity.SplashActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/** The user actions the app reports to the server (LocalDataUploadUtils), from the store and the search screen. */
public class EventUploadTest extends AppTestSupport {

    /** The events the server holds for this user, as "event data". */
    private List<String> events(String uid) {
        // Each log line looks like "/user/upload-event <uid> event=<name> data=<json>". The +7
        // skips " event=", and " data=" becomes a single space, so "... event=search_click data="
        // becomes "search_click " with its trailing space.
        List<String> out = new ArrayList<>();
        for (String e : server.backend().events()) {
            if (e.startsWith("/user/upload-event " + uid + " event=")) {
                out.add(e.substring(e.indexOf(" event=") + 7).replace(" data=", " "));
            }
        }
        return out;
    }

    @Test
    public void theStoreAndSearchReportWhatTheUserTaps() {
        // The uid is fetched from /user/info with the sign-in token so that only this user's
        // events are counted.
        String uid = post("/user/info", signedIn(), "").getAsJsonObject("data").get("uid").getAsString();
        launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        MainActivity main = follow(MainActivity.class);
        main.findViewById(R.id.main_tab_store).performClick();
        View root = main.getWindow().getDecorView();
        waitFor("the store's sections", () -> viewWithText(root, "Popular Now") != null);
        // Three getParent steps climb from the section title to the container that holds the
        // section's book row and its "more" button; this depends on the layout's nesting.
        View section = (View) viewWithText(root, "Popular Now").getParent().getParent().getParent();
        ((RecyclerView) section.findViewById(R.id.fragment_store_HorizontalListView)).findViewHolderForAdapterPosition(0).itemView.performClick();
        // The right-hand button of the section produces the store_more_click event; the tap on
        // item 0 above produces store_item_click.
        section.findViewById(R.id.fragment_store_gridview3_right).performClick();

        main.findViewById(R.id.search_rel).performClick();
        SearchActivity search = follow(SearchActivity.class);
        waitFor("the hot words", () -> viewWithText(search.activity_search_hotwords_grid, "letters") != null);
        tapText(search.activity_search_hotwords_grid, "letters");
        waitFor("the results", () -> viewWithText(search.activity_search_keywords_listview, "The Lighthouse Letters") != null);
        tapText(search.activity_search_keywords_listview, "The Lighthouse Letters");
        // A keyword with no matches still reports search_result_got, carrying the key, once the
        // empty result view is shown.
        search.activity_search_keywords.setText("zzz");
        search.activity_search_keywords.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("the empty result", () -> search.activity_search_keywords_listview_noresult.isShown());

        // The count must reach exactly six before comparing; comparing as soon as a few had
        // arrived would fail on events still in flight.
        waitFor("the events to arrive", () -> events(uid).size() == 6);
        // Each is sent on its own, so they may arrive in any order.
        assertEquals(new TreeSet<>(List.of(
                "store_item_click {\"listId\":\"s1\",\"name\":\"Popular Now\"}",
                "store_more_click {\"listId\":\"s1\",\"name\":\"Popular Now\"}",
                "search_click ",
                "search_item_click {\"name\":\"letters\",\"type\":\"tag\",\"bid\":\"2\"}",
                "search_result_click {\"bookId\":\"101\"}",
                "search_result_got {\"result\":\"got\",\"key\":\"zzz\"}")), new TreeSet<>(events(uid)));
    }
}
