/*
 * Checks a book's details page against the server's /book/info data, then what starting to read
 * from it does: the reader opens at the right chapter, the book joins the local shelf and the
 * server's collect list. openFromStore is the shared way in: it waits for a title on the store
 * page, taps it and returns the details screen. The tests pass a token from signedIn or
 * ShelfTest.deviceLogin, post to the server directly to seed or check its state, and read the
 * chosen chapter back from the ChapterManager singleton.
 */
package com.ixderen.read.favoread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.JsonObject;
import com.ixderen.read.favoread.book.bookinfo.NewBookInfoActivity;
import com.ixderen.read.favoread.newreader.ReadActivity;
import com.ixderen.read.favoread.newreader.dialog.CatalogDialog;
import com.ixderen.read.favoread.newreader.manager.ChapterManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** A book's details page, opened from the store: what /book/info says, and reading it from there. */
public class BookInfoTest extends AppTestSupport {

    static NewBookInfoActivity openFromStore(MainActivity main, String name) {
        View store = StoreTest.storePage(main, "0");
        // The store page can open before its lists hold the title, so the tap waits until a view
        // with that text exists.
        waitFor("the store", () -> viewWithText(store, name) != null);
        tapText(store, name);
        return follow(NewBookInfoActivity.class);
    }

    @Test
    public void detailsShowTheBookAndReadingPutsItOnTheShelfAndOpensTheReader() {
        String token = signedIn();
        MainActivity main = ShelfTest.start();
        NewBookInfoActivity details = openFromStore(main, "Ember Crown");
        // The expected texts come from the same /book/info response the screen is built from, so
        // the checks compare the screen with the server's data rather than with fixed strings.
        JsonObject book = post("/book/info", token, "\"book_id\":\"103\"").getAsJsonObject("data").getAsJsonObject("book");
        View screen = details.getWindow().getDecorView();
        // The page fills in only after its request returns; the chapter-one title appearing is
        // taken as the point at which the fields below are bound.
        waitFor("the book's details", () -> viewWithText(screen, book.get("chapterOneTitle").getAsString()) != null);
        for (String key : List.of("name", "author", "hot_num", "chapter_label")) {
            // The key is the assertion message, so a failure names the field whose text was not
            // found anywhere on the screen.
            assertNotNull(key, viewWithText(screen, book.get(key).getAsString()));
        }
        assertEquals(4, ((ViewPager2) details.findViewById(R.id.vp_header)).getAdapter().getItemCount());

        details.findViewById(R.id.activity_book_info_start_read).performClick();
        started(ReadActivity.class);
        // The expected id is built by string concatenation: the book id "103" followed by
        // ChapterManager.First_Page_Chapter_ID.
        assertEquals("103" + ChapterManager.First_Page_Chapter_ID, ChapterManager.getInstance().mCurrentChapter.getChapter_id());
        assertEquals(List.of("Ember Crown"), ShelfTest.shelf(main));
        // The collect list is read from the server, so this shows that the shelf add also reached
        // the server, not only the device.
        assertTrue(post("/user/book-collect", token, "").toString().contains("\"book_id\":\"103\""));

        // The catalogue of a book of another length, opened from its details, leaves the book read before as it was: reading it shows both on the shelf.
        NewBookInfoActivity other = openFromStore(main, "The Clockmaker's Alibi");
        // ViewPager2's FragmentStateAdapter tags each page fragment "f" plus its item id, which is
        // the position by default, so this finds the fragment now shown; its last-chapter row
        // opens the catalogue dialog.
        other.getSupportFragmentManager().findFragmentByTag("f" + other.mContentViewPage.getCurrentItem()).getView().findViewById(R.id.last_chapter_ll).performClick();
        CatalogDialog c = (CatalogDialog) ShadowDialog.getLatestDialog();
        // The chapter list loads after the dialog shows, so its adapter stays null until then.
        waitFor("the chapter list", () -> c.mListView.getAdapter() != null);
        c.dismiss();
        other.findViewById(R.id.activity_book_info_start_read).performClick();
        started(ReadActivity.class);
        // The book read last is listed first.
        assertEquals(List.of("The Clockmaker's Alibi", "Ember Crown"), ShelfTest.shelf(main));

        // Recreated by the system, the details still open a chapter picked in their catalogue.
        NewBookInfoActivity again = controller(other).recreate().get();
        // Restored fragments attach after the recreate returns; without this wait
        // findFragmentByTag can return null.
        waitFor("the restored page", () -> again.getSupportFragmentManager().findFragmentByTag("f" + again.mContentViewPage.getCurrentItem()) != null);
        again.getSupportFragmentManager().findFragmentByTag("f" + again.mContentViewPage.getCurrentItem()).getView().findViewById(R.id.last_chapter_ll).performClick();
        CatalogDialog picked = (CatalogDialog) ShadowDialog.getLatestDialog();
        waitFor("the chapter list", () -> picked.mListView.getAdapter() != null);
        // Row 1 is the second chapter; the expected id 10602 shows that the picked row was opened
        // rather than the first chapter.
        shadowOf(picked.mListView).performItemClick(1);
        started(ReadActivity.class);
        assertEquals("10602", ChapterManager.getInstance().mCurrentChapter.getChapter_id());
    }

    /** A book read before opens at the chapter its reader left, restored from the server's shelf. */
    @Test
    public void readingResumesAtTheSavedChapter() {
        String token = ShelfTest.deviceLogin(this);
        // Fetching the catalogue and chapter 10102 through the server records that this device
        // read that chapter, which the server then hands back with the restored shelf.
        post("/chapter/catalog", token, "\"book_id\":\"101\"");
        post("/chapter/text", token, "\"book_id\":\"101\",\"chapter_id\":\"10102\"");
        MainActivity main = ShelfTest.start();
        // The shelf comes from the server after launch, so the test waits for its one book before
        // going on.
        waitFor("the restored shelf", () -> ShelfTest.shelf(main).size() == 1);
        openFromStore(main, "The Lighthouse Letters").findViewById(R.id.activity_book_info_start_read).performClick();
        started(ReadActivity.class);
        // The reader opens at 10102, the chapter recorded above, instead of the book's first page.
        assertEquals("10102", ChapterManager.getInstance().mCurrentChapter.getChapter_id());
    }
}
