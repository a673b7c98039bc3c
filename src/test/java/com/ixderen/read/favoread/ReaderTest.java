/*
 * Drives the reading screen through the app's own screens under Robolectric with native graphics,
 * so pages are really drawn and can be compared as bitmaps. A book is opened from its details
 * screen and turned by synthetic finger drags fed to the PageView. After each drag the window is
 * drawn frame by frame so the page animation advances, and the position is read back from the page
 * loader as "chapter:page". Chapter text arrives separately, so tests wait for a chapter's text in
 * ChapterManager before turning onto it. Reader settings live in the ReadSettingManager singleton,
 * so text size and page mode are set before a book opens, and they carry over to the next book;
 * server state is checked by posting to it directly.
 */
package com.ixderen.read.favoread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixderen.read.favoread.activity.SplashActivity;
import com.ixderen.read.favoread.book.been.StroreBookcLable;
import com.ixderen.read.favoread.book.bookinfo.NewBookInfoActivity;
import com.ixderen.read.favoread.newreader.ReadActivity;
import com.ixderen.read.favoread.newreader.animation.CoverPageAnim;
import com.ixderen.read.favoread.newreader.animation.ScrollPageAnim;
import com.ixderen.read.favoread.newreader.animation.SimulationPageAnim;
import com.ixderen.read.favoread.newreader.dialog.CatalogDialog;
import com.ixderen.read.favoread.newreader.dialog.SettingDialog;
import com.ixderen.read.favoread.newreader.dialog.SubscribeDialog;
import com.ixderen.read.favoread.newreader.manager.ChapterManager;
import com.ixderen.read.favoread.newreader.manager.ReadSettingManager;
import com.ixderen.read.favoread.newreader.page.PageMode;
import com.ixderen.read.favoread.newreader.page.PageStyle;
import com.ixderen.read.favoread.newreader.page.PageView;
import com.ixderen.read.favoread.newreader.page.TxtPage;
import com.ixderen.read.favoread.utils.Utils;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The reader: a book opened, turned by drags in every page mode, its menus, catalogue, settings, kept place and read time. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReaderTest extends AppTestSupport {

    /** The app from its start, on a device already signed in: the splash screen opens the main screen. */
    static MainActivity start() {
        launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        return follow(MainActivity.class);
    }

    /** Opens a book as the user does (its page as the store opens it, the start-reading button) at its cover; the first chapter is fetched meanwhile. */
    static ReadActivity open(String bookId) {
        // The details screen is given a one-book list and position 0 through its "bean" and
        // "position" extras; only book_id is filled in.
        StroreBookcLable.Book b = new StroreBookcLable.Book();
        b.book_id = bookId;
        ArrayList<StroreBookcLable.Book> list = new ArrayList<>();
        list.add(b);
        launch(NewBookInfoActivity.class, new Intent().putExtra("position", 0).putExtra("bean", list))
                .findViewById(R.id.activity_book_info_start_read).performClick();
        ReadActivity r = reader();
        // For book 101 the cover chapter is "101-5" and its next chapter is "10101". That
        // chapter's text is awaited here so the first forward drag has a page to turn to.
        downloaded(r.mPageLoader.bookChapter.getNext_chapter_id());
        return r;
    }

    static ReadActivity reader() {
        ReadActivity r = follow(ReadActivity.class);
        // A freshly started ReadActivity may not have a current page yet; at() and the drag
        // helpers need one.
        waitFor("a page", () -> r.mPageLoader != null && r.mPageLoader.mCurPage != null);
        return r;
    }

    /** "chapter:page" of what the reader shows. */
    static String at(ReadActivity r) {
        // Pages count from zero: "10101:1" is the second page of chapter 10101, and the cover
        // reads "101-5:0".
        return r.mPageLoader.mCurChapter_id + ":" + r.mPageLoader.mCurPage.position;
    }

    /** The host draws the window every 16 ms, which runs the page animation (PageView.computeScroll). */
    static void frames(View v, long ms) {
        // One bitmap the size of the root view is reused for every frame; only the drawing
        // matters, not the pixels it leaves.
        Canvas c = new Canvas(Bitmap.createBitmap(v.getRootView().getWidth(), v.getRootView().getHeight(), Bitmap.Config.ARGB_8888));
        // 600 ms gives 38 frames (t = 0, 16, ..., 592), each moving the main looper's clock 16 ms
        // on before one draw.
        for (long t = 0; t < ms; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            v.getRootView().draw(c);
        }
    }

    /** A finger on the page: down, moves through the given x/y points, a rest, up; then the turn plays out. */
    static void touch(PageView v, int... xy) {
        // Every event shares the down time t and carries a later event time, so the gesture has a
        // timeline of its own.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, xy[0], xy[1], 0));
        // n is the number of x/y points, and a trailing odd value is ignored. With next's five
        // points the moves fall at t+20 to t+80, the rests at t+160 to t+400 and the lift at
        // t+500.
        int n = xy.length / 2;
        for (int i = 1; i < n; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, xy[2 * i], xy[2 * i + 1], 0));
        }
        // Five further moves repeat the last point 60 ms apart, so the finger rests before it
        // lifts. A single point, as in tap, skips them and lifts at t+420.
        for (int i = 1; n > 1 && i <= 5; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + n * 20 + i * 60, MotionEvent.ACTION_MOVE, xy[2 * n - 2], xy[2 * n - 1], 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + n * 20 + 400, MotionEvent.ACTION_UP, xy[2 * n - 2], xy[2 * n - 1], 0));
        // Drawing frames for 600 ms lets the turn animation run out; the 200 ms idle after it lets
        // work posted to the main looper run.
        frames(v, 600);
        idleFor(200);
    }

    static void next(PageView v) {
        // Right to left along y = 640, from x 600 to 100, is the forward turn; prev is its mirror.
        touch(v, 600, 640, 500, 640, 350, 640, 200, 640, 100, 640);
    }

    static void prev(PageView v) {
        touch(v, 100, 640, 200, 640, 350, 640, 500, 640, 600, 640);
    }

    static void tap(PageView v) {
        // A single point gives a down and, 420 ms later, an up with no move; as the tests show, it
        // opens or closes the menus.
        touch(v, 360, 640);
    }

    static Bitmap snap(View v) {
        // A fresh bitmap the view's size each time, so results can be compared with sameAs or
        // sampled with getPixel.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    static void downloaded(String chapterId) {
        // Satisfied once ChapterManager's record for the chapter holds its text.
        waitFor(chapterId + " to be downloaded", () -> ChapterManager.getInstance().getChapter(chapterId).chapter_text != null);
    }

    /** The reader's menus, then one of their buttons. */
    static void menu(ReadActivity r, int button) {
        tap(r.getBookPage());
        // The tap first opens the top and bottom menus, which hold the buttons clicked here.
        r.findViewById(button).performClick();
        idleFor(300);
    }

    /** A setting tapped; the dialog takes one tap per 500 ms. */
    static void set(SettingDialog s, int id) {
        // 550 ms is waited first, so a set called right after another still lands past the 500 ms
        // guard.
        idleFor(550);
        s.findViewById(id).performClick();
        idleFor(300);
    }

    static boolean near(int color, int resId) {
        // Red, green and blue must each differ by under 9 from the colour resource; alpha is not
        // compared. For example, 0x201E1E against 0x1C1C1E differs by 4, 2 and 0, so it counts as
        // near.
        int c = ContextCompat.getColor(org.robolectric.RuntimeEnvironment.getApplication(), resId);
        return Math.abs(Color.red(color) - Color.red(c)) < 9 && Math.abs(Color.green(color) - Color.green(c)) < 9 && Math.abs(Color.blue(color) - Color.blue(c)) < 9;
    }

    JsonObject task(String token, int id) {
        // Walks each group of the task centre's task_menu and each task in its task_list; the
        // first task with a matching task_id is returned.
        for (JsonElement g : post("/task/center", token, "").getAsJsonObject("data").getAsJsonArray("task_menu")) {
            for (JsonElement t : g.getAsJsonObject().getAsJsonArray("task_list")) {
                if (t.getAsJsonObject().get("task_id").getAsInt() == id) return t.getAsJsonObject();
            }
        }
        throw new AssertionError("no task " + id);
    }

    @Test
    public void readsABookPageByPage() {
        // The token is kept so the test can query the account's collection and read-time tasks on
        // the server.
        String token = signedIn();
        // Text size 24 is set before the book opens, so chapter 10101 breaks into the two pages
        // asserted below.
        ReadSettingManager.getInstance().setTextSize(24);
        MainActivity main = start();
        ReadActivity r = open("101");
        PageView v = r.getBookPage();
        assertEquals("101-5:0", at(r));
        assertTrue(r.mPageLoader.mCurPage.isFirstPage);
        // Opening the book adds it to the account's collection on the server.
        assertTrue(post("/user/book-collect", token, "").toString().contains("\"book_id\":\"101\""));

        Bitmap cover = snap(v);
        next(v);
        assertEquals("10101:0", at(r));
        // The cover and the first text page must look different, so a new page was drawn and not
        // only the position changed.
        assertFalse(snap(v).sameAs(cover));
        assertTrue(r.mPageLoader.mCurPage.lines.get(0).startsWith("The Box"));
        next(v);
        assertEquals("10101:1", at(r));
        // The next chapter is fetched on the first drag past the end; the page stays until it is there.
        next(v);
        assertEquals("10101:1", at(r));
        downloaded("10102");
        next(v);
        assertEquals("10102:0", at(r));
        assertTrue(r.mPageLoader.mCurPage.lines.get(0).startsWith("A Name"));
        // Turning back from a chapter's first page lands on the previous chapter's last page,
        // 10101:1, not its first.
        prev(v);
        assertEquals("10101:1", at(r));
        next(v);
        next(v);
        assertEquals("10102:1", at(r));

        // A tap shows both menus; the next hides them and leaves the page where it was.
        tap(v);
        assertEquals(View.VISIBLE, r.findViewById(R.id.activity_read_top_menu).getVisibility());
        assertEquals(View.VISIBLE, r.findViewById(R.id.activity_read_bottom_view).getVisibility());
        tap(v);
        assertEquals(View.GONE, r.findViewById(R.id.activity_read_top_menu).getVisibility());
        assertEquals("10102:1", at(r));

        // Moving the looper's clock a minute on is what counts as reading time here; task 1's
        // state on the server then becomes 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        waitFor("a minute read on the server", () -> task(token, 1).get("task_state").getAsInt() == 1);
        // In the background no time is counted; back in front it is again.
        controller(r).pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(180));
        idleFor(300);
        assertEquals("1", task(token, 2).get("fi_times").getAsString());
        controller(r).start().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        waitFor("a second minute read", () -> task(token, 2).get("fi_times").getAsString().equals("2"));

        // Back finishes the reader, leaving the MainActivity from start() in front.
        r.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(r.isFinishing());
        idleFor(300);
        GridView shelf = main.findViewById(R.id.bookShelf);
        // The book just read is the shelf's first item; tapping it reopens the reader at the kept
        // page, 10102:1.
        shelf.getChildAt(0).findViewById(R.id.item_store_label_male_vertical_layout).performClick();
        ReadActivity again = reader();
        v = again.getBookPage();
        assertEquals("10102:1", at(again));

        // The previous chapter's kept file is gone and its text was never read in: turning back fetches it first.
        assertTrue(new File(ChapterManager.getInstance().getChapter("10101").localChapterPath()).delete());
        // The first prev goes to 10102:0; the second stays there while chapter 10101 is fetched.
        prev(v);
        prev(v);
        assertEquals("10102:0", at(again));
        downloaded("10101");
        // With the text back, three turns walk 10101:1, 10101:0 and the cover.
        prev(v);
        prev(v);
        prev(v);
        assertEquals("101-5:0", at(again));
        // At the cover a further turn back stays put and shows a toast instead.
        prev(v);
        assertEquals("101-5:0", at(again));
        assertEquals("This is the first page", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void catalogueListsChaptersWithLocksAndJumps() {
        signedIn();
        start();
        ReadActivity r = open("101");
        menu(r, R.id.tv_directory_ll);
        CatalogDialog d = (CatalogDialog) ShadowDialog.getLatestDialog();
        // The dialog fills its list only once the catalogue has arrived.
        waitFor("the chapter list", () -> d.mListView.getAdapter() != null);
        ListView list = d.mListView;
        String[] titles = {"The Box Under the Stairs", "A Name in the Ink", "The Ferry at Dawn", "Where the Light Turns"};
        assertEquals(4, list.getAdapter().getCount());
        for (int i = 0; i < 4; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(titles[i], ((TextView) row.findViewById(R.id.item_chapter_catalog_title)).getText().toString());
            // The lock icon is hidden on the first two chapters (INVISIBLE, so its space is kept)
            // and shown on the last two.
            assertEquals(i < 2 ? View.INVISIBLE : View.VISIBLE, row.findViewById(R.id.item_chapter_catalog_vip).getVisibility());
        }
        // Row 1 is chapter 10102: a new ReadActivity opens at its first page and the old reader
        // finishes.
        shadowOf(list).performItemClick(1);
        ReadActivity r2 = reader();
        assertEquals("10102:0", at(r2));
        assertTrue(r.isFinishing());

        menu(r2, R.id.tv_directory_ll);
        CatalogDialog d2 = (CatalogDialog) ShadowDialog.getLatestDialog();
        waitFor("the chapter list", () -> d2.mListView.getAdapter() != null);
        // Row 2 is locked, so the subscribe plans open as a fragment instead; the reader stays on
        // 10102:0 and is not finished.
        shadowOf(d2.mListView).performItemClick(2);
        waitFor("the plans", () -> r2.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof SubscribeDialog));
        assertEquals("10102:0", at(r2));
        assertFalse(r2.isFinishing());
    }

    @Test
    public void settingsChangeThePageAndAreKeptForTheNextBook() {
        signedIn();
        start();
        ReadActivity r = open("101");
        PageView v = r.getBookPage();
        next(v);
        // x = 4 on the middle row lies left of the text, so the sample is page background, style 0
        // before any change.
        assertTrue(near(snap(v).getPixel(4, 640), R.color.page_style_bg_0));
        // The day/night button switches the kept setting and the page background together.
        menu(r, R.id.activity_read_change_day_night_ll);
        assertTrue(ReadSettingManager.getInstance().isNightMode());
        // Copied, so the later comparison holds the old lines whatever the loader does to its
        // list.
        List<String> lines = new ArrayList<>(r.mPageLoader.mCurPage.lines);
        Bitmap before = snap(v);
        assertTrue(near(before.getPixel(4, 640), R.color.color_1C1C1E));

        menu(r, R.id.tv_setting_ll);
        SettingDialog s = (SettingDialog) ShadowDialog.getLatestDialog();
        set(s, R.id.tv_add);
        // One press of the add button makes the kept size 17, and the current page is laid out
        // anew with different lines.
        assertEquals(17, ReadSettingManager.getInstance().getTextSize());
        assertNotEquals(lines, r.mPageLoader.mCurPage.lines);
        // The live text is the kept 17 sp in pixels: drawn at that size, the page (above its clock line) is the same.
        int h = v.getHeight() * 9 / 10;
        Bitmap added = Bitmap.createBitmap(snap(v), 0, 0, v.getWidth(), h);
        r.mPageLoader.setTextSize(Utils.spToPx(17));
        idleFor(100);
        assertTrue(Bitmap.createBitmap(snap(v), 0, 0, v.getWidth(), h).sameAs(added));
        // Compared with the night-mode page taken before, the page has changed.
        assertFalse(snap(v).sameAs(before));
        set(s, R.id.iv_bg_2);
        // Choosing background 2 also turns night mode off.
        assertEquals(PageStyle.BG_2, ReadSettingManager.getInstance().getPageStyle());
        assertFalse(ReadSettingManager.getInstance().isNightMode());
        assertTrue(near(snap(v).getPixel(4, 640), R.color.page_style_bg_2));
        set(s, R.id.santepheap_te_ll);
        assertEquals(2, ReadSettingManager.getInstance().getTypeface());
        set(s, R.id.scroll_ll);
        // Scroll mode swaps the page view's animation for ScrollPageAnim and keeps the position,
        // 10101:0.
        assertEquals(PageMode.SCROLL, ReadSettingManager.getInstance().getPageMode());
        assertTrue(v.mPageAnim instanceof ScrollPageAnim);
        assertEquals("10101:0", at(r));
        s.dismiss();
        idleFor(100);

        r.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The next book opens with the same scroll mode, background and text size.
        ReadActivity other = open("102");
        frames(other.getBookPage(), 100);
        assertTrue(other.getBookPage().mPageAnim instanceof ScrollPageAnim);
        assertTrue(near(snap(other.getBookPage()).getPixel(4, 640), R.color.page_style_bg_2));
        assertEquals(17, ReadSettingManager.getInstance().getTextSize());
    }

    /** Forward and back, within a chapter and over its end, in the cover, curl, slide and scroll modes. */
    @Test
    public void dragsTurnPagesInEveryPageMode() {
        signedIn();
        ReadSettingManager.getInstance().setTextSize(24);
        // The mode is set before opening, so the page view starts with CoverPageAnim.
        ReadSettingManager.getInstance().setPageMode(PageMode.COVER);
        start();
        ReadActivity r = open("101");
        PageView v = r.getBookPage();
        assertTrue(v.mPageAnim instanceof CoverPageAnim);
        // These drags go from the cover to 10101:0 and then to 10101:1; the third stays on 10101:1
        // and starts fetching 10102.
        next(v);
        next(v);
        next(v);
        downloaded("10102");
        // 0 stands for the mode already set, cover, so the first pass opens no settings; scroll is
        // checked after the loop.
        for (int mode : new int[]{0, R.id.flip_ll, R.id.slide_ll, R.id.scroll_ll}) {
            if (mode != 0) {
                menu(r, R.id.tv_setting_ll);
                SettingDialog s = (SettingDialog) ShadowDialog.getLatestDialog();
                set(s, mode);
                s.dismiss();
                idleFor(100);
            }
            if (mode == R.id.scroll_ll) {
                break;
            }
            // Slide mode also uses CoverPageAnim; flip uses SimulationPageAnim.
            assertTrue(mode == R.id.flip_ll ? v.mPageAnim instanceof SimulationPageAnim : v.mPageAnim instanceof CoverPageAnim);
            // Each pass starts and ends on 10101:1, so the next mode starts from the same place.
            assertEquals("10101:1", at(r));
            prev(v);
            assertEquals("10101:0", at(r));
            next(v);
            next(v);
            assertEquals("10102:0", at(r));
            prev(v);
            assertEquals("10101:1", at(r));
        }
        assertTrue(v.mPageAnim instanceof ScrollPageAnim);
        frames(v, 100);
        assertEquals("10101:1", at(r));
        // In scroll mode turns are vertical: dragging up from y 1200 to 500 moves on into 10102,
        // and dragging down comes back.
        touch(v, 360, 1200, 360, 900, 360, 500);
        assertEquals("10102:0", at(r));
        touch(v, 360, 500, 360, 900, 360, 1200);
        assertEquals("10101:1", at(r));
        // Dragging down once more reaches the chapter's first page.
        touch(v, 360, 200, 360, 600, 360, 900);
        assertEquals("10101:0", at(r));
    }

    /** A drag that turns back before the finger lifts leaves the page, and the chapter, as they were. */
    @Test
    public void cancelledTurnPutsThePageBack() {
        signedIn();
        ReadSettingManager.getInstance().setTextSize(24);
        start();
        ReadActivity r = open("101");
        PageView v = r.getBookPage();
        next(v);
        Bitmap page = snap(v);
        // Left to x 200, then back right to 500 before lifting: the turn is undone and the page
        // pixels match the snapshot.
        touch(v, 600, 640, 400, 640, 200, 640, 350, 640, 500, 640);
        assertEquals("10101:0", at(r));
        assertTrue(snap(v).sameAs(page));
        next(v);
        next(v);
        downloaded("10102");
        // The same cancelled drag on the chapter's last page neither moves on nor switches the
        // loader's chapter to 10102.
        touch(v, 600, 640, 400, 640, 200, 640, 350, 640, 500, 640);
        assertEquals("10101:1", at(r));
        assertEquals("10101", r.mPageLoader.bookChapter.getChapter_id());
        next(v);
        assertEquals("10102:0", at(r));
        // A backward drag that reverses on 10102:0 likewise keeps chapter 10102 loaded.
        touch(v, 100, 640, 300, 640, 500, 640, 350, 640, 200, 640);
        assertEquals("10102:0", at(r));
        assertEquals("10102", r.mPageLoader.bookChapter.getChapter_id());
        prev(v);
        assertEquals("10101:1", at(r));
    }

    /** Pages hold the chapter's whole text, title first, paragraphs kept, and nothing of the next chapter. */
    @Test
    public void paginationCoversEachChapterExactly() {
        String token = signedIn();
        ReadSettingManager.getInstance().setTextSize(24);
        start();
        ReadActivity r = open("101");
        PageView v = r.getBookPage();
        next(v);
        assertPagesHold(r, token, "10101");
        next(v);
        next(v);
        downloaded("10102");
        next(v);
        assertPagesHold(r, token, "10102");
    }

    /**
     * Joins the text of every page in the loader's current chapter and compares it with the
     * server's text for that chapter.
     */
    void assertPagesHold(ReadActivity r, String token, String chapter) {
        assertEquals(chapter, r.mPageLoader.bookChapter.getChapter_id());
        StringBuilder body = new StringBuilder();
        for (TxtPage p : r.mPageLoader.mCurPageList) {
            // Title lines at the top of a page are skipped; max with 0 covers a negative
            // titleLines.
            for (int i = Math.max(p.titleLines, 0); i < p.lines.size(); i++) body.append(p.lines.get(i));
        }
        String text = post("/chapter/text", token, "\"book_id\":\"101\",\"chapter_id\":\"" + chapter + "\"").getAsJsonObject("data").get("content").getAsString();
        // The joined lines must equal the server content plus one newline, so nothing is lost,
        // added or carried over from the next chapter.
        assertEquals(text + "\n", body.toString());
    }
}
