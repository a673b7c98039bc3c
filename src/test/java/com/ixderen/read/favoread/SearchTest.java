/*
 * Drives the search screen, reached from the store or launched on its own. Hot words and trending
 * books load first, and a keyword is submitted through the keyboard's search action. Results or
 * the empty view then appear, and tapping a result opens book details. History is read from the
 * history list's adapter and checked again on a newly launched screen, which shows it is kept on
 * the device.
 */
package com.ixderen.read.favoread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.ixderen.read.favoread.activity.SearchActivity;
import com.ixderen.read.favoread.book.been.StroreBookcLable;
import com.ixderen.read.favoread.book.bookinfo.NewBookInfoActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The search screen: hot words and trending books, results, no result, and the history kept on the device. */
public class SearchTest extends AppTestSupport {

    static void search(SearchActivity screen, String text) {
        // Submitting goes through the field's editor action, as the keyboard's search key does.
        screen.activity_search_keywords.setText(text);
        screen.activity_search_keywords.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    static SearchActivity open() {
        SearchActivity screen = launch(SearchActivity.class, new Intent());
        // A screen counts as ready once the hot word "dragon" is shown.
        waitFor("the hot words", () -> viewWithText(screen.activity_search_hotwords_grid, "dragon") != null);
        return screen;
    }

    @SuppressWarnings("unchecked")
    static List<String> history(SearchActivity screen) {
        // Copied into a new list, so later changes to the adapter leave the returned list as it
        // was.
        return new ArrayList<>(((com.chad.library.adapter.base.BaseQuickAdapter<String, ?>) screen.searchHistoryRe.getAdapter()).getData());
    }

    @Test
    public void searchFromTheStoreFindsBooksShowsNoResultAndKeepsAHistoryToDeleteAndClear() {
        signedIn();
        MainActivity main = ShelfTest.start();
        main.findViewById(R.id.main_tab_store).performClick();
        main.findViewById(R.id.search_rel).performClick();
        SearchActivity screen = follow(SearchActivity.class);
        waitFor("the hot words", () -> viewWithText(screen.activity_search_hotwords_grid, "crown") != null);
        // Five hot words load, with the trending grid shown alongside.
        assertEquals(5, screen.activity_search_hotwords_grid.getAdapter().getItemCount());
        assertTrue(screen.activity_search_book_grid.isShown());
        assertTrue(viewWithText(screen.activity_search_book_grid, "Ember Crown") != null);

        search(screen, "dragon");
        waitFor("the results", () -> viewWithText(screen.activity_search_keywords_listview, "The Cartographer's Dragon") != null);
        assertEquals(1, screen.activity_search_keywords_listview.getChildCount());

        // An empty search changes nothing: the last keyword stays and its results stay visible.
        search(screen, "");
        idleFor(300);
        assertEquals("dragon", screen.mKeyWord);
        assertEquals(View.VISIBLE, screen.activity_search_keywords_scrollview.getVisibility());

        search(screen, "zzz");
        waitFor("the empty view", () -> screen.activity_search_keywords_listview_noresult.isShown());
        assertEquals(View.GONE, screen.searchRe.getVisibility());

        screen.activity_search_keywords.setText("");
        tapText(screen.activity_search_hotwords_grid, "letters");
        waitFor("the hot word's results", () -> viewWithText(screen.activity_search_keywords_listview, "The Lighthouse Letters") != null);
        tapText(screen.activity_search_keywords_listview, "The Lighthouse Letters");
        // The details screen gets a list and a position into it, as the store passes them.
        Intent details = started(NewBookInfoActivity.class);
        @SuppressWarnings("unchecked")
        List<StroreBookcLable.Book> bean = (List<StroreBookcLable.Book>) details.getSerializableExtra("bean");
        assertEquals("101", bean.get(details.getIntExtra("position", -1)).book_id);

        SearchActivity again = open();
        // Newest first: letters, zzz, dragon.
        assertEquals(List.of("letters", "zzz", "dragon"), history(again));
        // Row 1's delete button plus confirming removes zzz alone; the top delete button clears
        // the whole history.
        again.searchHistoryRe.getChildAt(1).findViewById(R.id.adapter_delete_img).performClick();
        ShelfTest.confirm();
        assertEquals(List.of("letters", "dragon"), history(again));
        again.findViewById(R.id.delete_img).performClick();
        ShelfTest.confirm();
        assertTrue(history(again).isEmpty());
        assertTrue(history(open()).isEmpty());
    }

    /** A keyword searched again, typed or tapped as a hot word or from the history, stays one history row. */
    @Test
    public void historyKeepsEachKeywordOnce() {
        signedIn();
        SearchActivity screen = open();
        search(screen, "dragon");
        search(screen, "tea");
        // A repeated keyword is neither added again nor moved: dragon, searched first, stays
        // behind tea.
        search(screen, "dragon");
        screen.activity_search_keywords.setText("");
        tapText(screen.activity_search_hotwords_grid, "dragon");
        waitFor("the results", () -> viewWithText(screen.activity_search_keywords_listview, "The Cartographer's Dragon") != null);
        SearchActivity again = open();
        assertEquals(List.of("tea", "dragon"), history(again));
        // Searching from a history row does not reorder the history either.
        tapText(again.searchHistoryRe, "tea");
        waitFor("the history's results", () -> viewWithText(again.activity_search_keywords_listview, "Ember Crown") != null);
        assertEquals(List.of("tea", "dragon"), history(open()));
    }
}
