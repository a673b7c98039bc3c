/*
 * Exercises the screen shown after a book's last chapter, using helpers from ReaderTest and
 * BookInfoTest. It pages to the end and checks the recommendations against the server's
 * chaptertail answer. It then opens one of them and follows share buttons into FacebookActivity,
 * whose intent extras link reads.
 */
package com.ixderen.read.favoread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.facebook.FacebookActivity;
import com.facebook.internal.WebDialog;
import com.google.gson.JsonArray;
import com.ixderen.read.favoread.book.BookEndRecommendActivity;
import com.ixderen.read.favoread.book.been.BaseBook;
import com.ixderen.read.favoread.book.bookinfo.NewBookInfoActivity;
import com.ixderen.read.favoread.book.fragment.BookEndFragment;
import com.ixderen.read.favoread.newreader.ReadActivity;
import com.ixderen.read.favoread.newreader.dialog.CatalogDialog;
import com.ixderen.read.favoread.newreader.page.PageView;
import com.ixderen.read.favoread.utils.Utils;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The end of a book: its recommendations, reading one of them, and sharing through Facebook's SDK. */
public class BookEndTest extends AppTestSupport {

    @Test
    public void readingPastTheLastChapterOpensTheBookEnd() {
        String token = signedIn();
        MainActivity main = ReaderTest.start();
        ReadActivity r = ReaderTest.open("102");
        PageView v = r.getBookPage();
        // Each pass turns a page, waits until that chapter is downloaded, turns again and expects
        // the chapter's first page.
        ReaderTest.next(v);
        for (String chapter : new String[]{"10202", "10203", "10204"}) {
            ReaderTest.next(v);
            ReaderTest.downloaded(chapter);
            ReaderTest.next(v);
            assertEquals(chapter + ":0", ReaderTest.at(r));
        }
        // Turning past the last page of the last chapter makes the reader start the book end
        // screen.
        ReaderTest.next(v);
        BookEndRecommendActivity end = follow(BookEndRecommendActivity.class);
        assertEquals("102", end.getBookId());
        // getRecommendBooks stays null until the server's answer arrives.
        waitFor("the recommendations", () -> end.getRecommendBooks() != null);
        // The recommendations are compared in order with the server's answer for the same book and
        // type.
        JsonArray expected = post("/book/special", token, "\"book_id\":\"102\",\"type\":\"chaptertail\"").getAsJsonObject("data").getAsJsonArray("recommend_books");
        assertEquals(expected.size(), end.getRecommendBooks().size());
        for (int i = 0; i < expected.size(); i++) {
            assertEquals(expected.get(i).getAsJsonObject().get("book_id").getAsString(), end.getRecommendBooks().get(i).getBook_id());
        }
        assertEquals("101", end.getRecommendBooks().get(0).getBook_id());
        assertEquals(expected.size(), end.mCoverViewPager.getAdapter().getItemCount());
        // The fragment for the first recommendation, found among the activity's fragments by its
        // type.
        BookEndFragment first = (BookEndFragment) end.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof BookEndFragment).findFirst().get();
        // Waits until the fragment has loaded and shown the first chapter's title.
        waitFor("its first chapter", () -> first.chapterOneTitle.getText().length() > 0);
        assertEquals("The Lighthouse Letters", first.bookNameTe.getText().toString());
        assertEquals("The Box Under the Stairs", first.chapterOneTitle.getText().toString());
        assertTrue(first.activity_chapter_content.getText().toString().startsWith("Nell found the box"));

        // Swiped to the third recommendation and back to the second: the read button opens the second.
        end.mContentViewPage.setCurrentItem(2);
        // Idling after each swipe lets the page change and any loading finish before the next
        // step.
        idleFor(1000);
        end.mContentViewPage.setCurrentItem(1);
        idleFor(1000);
        end.findViewById(R.id.activity_book_info_start_read).performClick();
        ReadActivity next = ReaderTest.reader();
        assertEquals("103-5:0", ReaderTest.at(next));
        // Opening the recommended book closes both the book end screen and the reader it came
        // from.
        assertTrue(end.isFinishing());
        assertTrue(r.isFinishing());
        // The opened book is now recorded in the local database as added to the shelf.
        assertEquals(1, LitePal.where("book_id = ?", "103").findFirst(BaseBook.class).isAddBookSelf());
        // Gives the shelf time to refresh before its first cell's label is read.
        idleFor(300);
        GridView shelf = main.findViewById(R.id.bookShelf);
        assertEquals("Ember Crown", ((TextView) shelf.getChildAt(0).findViewById(R.id.item_store_label_male_vertical_text)).getText().toString());
    }

    @Test
    public void sharingABookRunsUpToFacebooksShareDialog() {
        signedIn();
        MainActivity main = ReaderTest.start();
        // The system grants a permission the manifest declares when the app is installed; here the test does.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.INTERNET);
        // A book's details swiped on to the next book share the book shown.
        NewBookInfoActivity details = BookInfoTest.openFromStore(main, "Ember Crown");
        // Index 3 of the cover pager is the book whose id, 104, the shared link carries.
        details.mCoverViewPager.setCurrentItem(3);
        details.findViewById(R.id.share_img).performClick();
        // follow both waits for FacebookActivity's start and launches it, so its intent can be
        // inspected.
        assertEquals("https://cp.reader.example/share/book?id=104&product=" + Utils.getProduct(), link(follow(FacebookActivity.class).getIntent()));

        ReadActivity r = ReaderTest.open("102");
        // The reader's share entry, reached through its menu.
        ReaderTest.menu(r, R.id.titlebar_share);
        Intent share = follow(FacebookActivity.class).getIntent();
        assertEquals("https://cp.bookapp.example/share/book?id=102&product=" + Utils.getProduct(), link(share));

        ReaderTest.menu(r, R.id.tv_directory_ll);
        CatalogDialog c = (CatalogDialog) ShadowDialog.getLatestDialog();
        waitFor("the chapter list", () -> c.mListView.getAdapter() != null);
        // Picks item 3 of the chapter list; a single page turn from it reaches the book end.
        shadowOf(c.mListView).performItemClick(3);
        ReadActivity last = ReaderTest.reader();
        ReaderTest.next(last.getBookPage());
        BookEndRecommendActivity end = follow(BookEndRecommendActivity.class);
        waitFor("the recommendations", () -> end.getRecommendBooks() != null);
        end.findViewById(R.id.share_img).performClick();
        // Facebook's activity opens its web share dialog on the feed dialog page (which cannot load here).
        share = follow(FacebookActivity.class).getIntent();
        assertEquals("https://cp.reader-service.example/share/book?id=101&product=" + Utils.getProduct(), link(share));
        // Launching FacebookActivity showed a WebDialog, which is the latest dialog.
        WebDialog dialog = (WebDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String url = shadowOf(webView(dialog.getWindow().getDecorView())).getLastLoadedUrl();
        // The loaded page is the feed dialog, and its query carries the shared link's id in
        // encoded form.
        assertTrue(url, url.contains("/dialog/feed") && url.contains("id%3D101"));
    }

    /**
     * Checks that the intent is Facebook's feed dialog request and returns the link from its
     * parameter bundle.
     */
    static String link(Intent share) {
        assertEquals("FacebookDialogFragment", share.getAction());
        Bundle args = share.getBundleExtra("com.facebook.platform.protocol.METHOD_ARGS");
        assertEquals("feed", args.getString("action"));
        return args.getBundle("params").getString("link");
    }

    /**
     * Depth-first search that returns the first WebView under v, or null if there is none.
     */
    static WebView webView(View v) {
        if (v instanceof WebView) return (WebView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView w = webView(((ViewGroup) v).getChildAt(i));
            if (w != null) return w;
        }
        return null;
    }
}
