/*
 * Drives the reader on book 101 up to its locked chapters and checks what each payment route
 * leaves behind, on screen and through the server's own API. atLastFreePage is the common start:
 * it opens the book, turns two pages, marks chapter 10102 as downloaded and turns once more, so
 * the reader sits at 10102:0. The first two tests then turn one more page to reach the lock, while
 * the third jumps there from the catalog. plans, tab and choose find the plans dialog, read a tab
 * title and click a plan row, and chapter reads one catalog entry as the server sees it for a
 * token. Chapter 10103 stays a preview on the server in every case except the one where coins buy
 * VIP.
 */
package com.ixderen.read.favoread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.ixderen.read.favoread.activity.SubscribeActivity;
import com.ixderen.read.favoread.activity.WebViewActivity;
import com.ixderen.read.favoread.bean.ReadPointBean;
import com.ixderen.read.favoread.newreader.ReadActivity;
import com.ixderen.read.favoread.newreader.dialog.CatalogDialog;
import com.ixderen.read.favoread.newreader.dialog.SubscribeDialog;
import com.ixderen.read.favoread.newreader.manager.ChapterManager;
import com.ixderen.read.favoread.pay.GooglePurchaseBean;
import com.ixderen.read.favoread.utils.PopManager;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** Locked chapters: the plans they bring up, Play Billing and PayPal leaving them locked, the subscription screen. */
public class PaidChapterTest extends AppTestSupport {

    /** Book 101 (chapters 3 and 4 locked) read to the last free page. */
    static ReadActivity atLastFreePage() {
        ReaderTest.start();
        ReadActivity r = ReaderTest.open("101");
        ReaderTest.next(r.getBookPage());
        ReaderTest.next(r.getBookPage());
        // Chapter 10102 is marked downloaded before the third turn, so that turn lands on it at
        // position 0, as the assertion below checks.
        ReaderTest.downloaded("10102");
        ReaderTest.next(r.getBookPage());
        assertEquals("10102:0", ReaderTest.at(r));
        return r;
    }

    /**
     * Waits until a SubscribeDialog whose view has been created is among the activity's fragments,
     * then returns it. The one-element array lets the lambda hand the match out, because a lambda
     * can only capture effectively final locals. Checking getView() skips a dialog that is added
     * but not yet laid out, since callers read its views.
     */
    static SubscribeDialog plans(ReadActivity r) {
        SubscribeDialog[] d = new SubscribeDialog[1];
        waitFor("the plans", () -> {
            for (Fragment f : r.getSupportFragmentManager().getFragments()) {
                if (f instanceof SubscribeDialog && f.getView() != null) d[0] = (SubscribeDialog) f;
            }
            return d[0] != null;
        });
        return d[0];
    }

    /**
     * The tab row's first child is the strip that holds one view per tab, so index i picks that
     * tab's title view; in these tests, 0 gives Google Play and 1 gives PayPal.
     */
    static String tab(ViewGroup tabs, int i) {
        return ((TextView) ((ViewGroup) tabs.getChildAt(0)).getChildAt(i).findViewById(R.id.subscribe_dialog_tab_title)).getText().toString();
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, so the row
     * being clicked must already be on screen.
     */
    static void choose(Fragment page, int recycler, int item) {
        RecyclerView list = page.getView().findViewById(recycler);
        list.findViewHolderForAdapterPosition(item).itemView.performClick();
    }

    /**
     * Asks the server for book 101's catalog with this token and returns the entry whose
     * chapter_id matches, so the assertions read the server's state rather than the app's cache.
     * An id that is not in the list fails the test, with the id as the message.
     */
    JsonObject chapter(String token, String chapterId) {
        for (com.google.gson.JsonElement c : post("/chapter/catalog", token, "\"book_id\":\"101\"").getAsJsonObject("data").getAsJsonArray("chapter_list")) {
            if (c.getAsJsonObject().get("chapter_id").getAsString().equals(chapterId)) return c.getAsJsonObject();
        }
        throw new AssertionError(chapterId);
    }

    @Test
    public void aLockedChapterOffersPlansAndPlayBillingGrantsNothing() {
        String token = signedIn();
        // A purchase whose notice never reached the server, kept as GooglePayUtil keeps it for a resend.
        GooglePurchaseBean kept = new GooglePurchaseBean();
        kept.setGpaId("GPA.0001");
        kept.setPurchaseToken("token-1");
        kept.setOriginalJson("{\"orderId\":\"GPA.0001\",\"purchaseToken\":\"token-1\"}");
        kept.setSignature("sig");
        // The purchase is saved before the reader opens, so the count of one further down shows
        // that the failed purchase added no record and left this one in place.
        kept.save();
        ReadActivity r = atLastFreePage();
        // This turn would enter locked chapter 10103. The reader raises the plans dialog instead
        // of moving, which is why the position below is still 10102:0.
        ReaderTest.next(r.getBookPage());
        SubscribeDialog d = plans(r);
        assertEquals("10102:0", ReaderTest.at(r));
        ViewGroup tabs = d.getView().findViewById(R.id.dialog_all_tab);
        assertEquals("Google Play", tab(tabs, 0));
        assertEquals("PayPal", tab(tabs, 1));
        // The dialog's first child fragment is the Google Play page, which matches tab 0.
        Fragment google = d.getChildFragmentManager().getFragments().get(0);
        RecyclerView auto = google.getView().findViewById(R.id.auto_subscribe_recycler);
        // Two auto-renewing plans are listed, and row 0 is the seven-day plan.
        assertEquals(2, auto.getAdapter().getItemCount());
        assertEquals("VIP 7 days", ((TextView) auto.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.subscribe_dialog_item_text)).getText().toString());

        choose(google, R.id.auto_subscribe_recycler, 0);
        // Picking the plan ends in this toast rather than a purchase, because billing is not
        // available in this environment.
        waitFor("Play Billing's answer", () -> "Google play service is not available".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(d.isAdded());
        // The click is still reported to the server as an order_pop_click_item event that carries
        // vip_w.
        assertTrue(server.backend().events().stream().anyMatch(e -> e.contains("event=order_pop_click_item") && e.contains("vip_w")));
        List<GooglePurchaseBean> stored = LitePal.findAll(GooglePurchaseBean.class);
        // LitePal still holds only the single kept purchase, GPA.0001.
        assertEquals(1, stored.size());
        assertEquals("GPA.0001", stored.get(0).getGpaId());
        assertEquals("1", chapter(token, "10103").get("is_preview").getAsString());
        // The pop centre still reports can_read 0 for 10103, and the user centre still shows the
        // subscribe entry (is_show 1).
        assertEquals(0, post("/pay/subscribe-pop-center", token, "\"book_id\":\"101\",\"chapter_id\":\"10103\"").getAsJsonObject("data").get("can_read").getAsInt());
        assertEquals(1, post("/user/center", token, "").getAsJsonObject("data").getAsJsonObject("subscribe").get("is_show").getAsInt());
        assertEquals("10102:0", ReaderTest.at(r));
    }

    @Test
    public void subscriptionScreenSwitchesTabsAndPayPalStaysUnpaid() throws IOException {
        String token = signedIn();
        ReadActivity r = atLastFreePage();
        // PopManager is a singleton, so the current setting is saved here and put back in the
        // finally block; an override left in place would reach later tests.
        ReadPointBean.SystemSetting was = PopManager.getInstance().mSystemSetting;
        // The server's setting that sends locked chapters to the full subscription screen.
        ReadPointBean.SystemSetting skip = new ReadPointBean.SystemSetting();
        skip.setSubscribe_page_skip(1);
        PopManager.getInstance().mSystemSetting = skip;
        SubscribeActivity s;
        try {
            // The turn has to happen while the override is in place. With subscribe_page_skip set
            // to 1, the lock opens SubscribeActivity instead of the dialog, and follow yields that
            // activity.
            ReaderTest.next(r.getBookPage());
            s = follow(SubscribeActivity.class);
        } finally {
            PopManager.getInstance().mSystemSetting = was;
        }
        ViewGroup tabs = s.findViewById(R.id.dialog_all_tab);
        // The tab strip fills in later, so the test waits for two tab views before reading their
        // titles.
        waitFor("the plans", () -> ((ViewGroup) tabs.getChildAt(0)).getChildCount() == 2);
        assertEquals("Google Play", tab(tabs, 0));
        assertEquals("PayPal", tab(tabs, 1));
        ViewPager pager = s.findViewById(R.id.dialog_viewpager);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        // After the click on the second tab, the short idle lets the ViewPager settle on page 1
        // before the page is checked.
        idleFor(200);
        assertEquals(1, pager.getCurrentItem());
        TextView paypalTab = ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).findViewById(R.id.subscribe_dialog_tab_title);
        // The selected tab's title takes color_A854EF.
        assertEquals(s.getColor(R.color.color_A854EF), paypalTab.getCurrentTextColor());

        // Fragment 1 of the activity is the PayPal page, and its first one-off plan is picked.
        choose(s.getSupportFragmentManager().getFragments().get(1), R.id.once_vip_recycler, 0);
        Intent web = follow(WebViewActivity.class).getIntent();
        // WebViewActivity receives the payment URL in the "result" extra and the price 9.99; the
        // URL points at the server's /paypal/PP path.
        String url = web.getStringExtra("result");
        assertEquals("9.99", web.getStringExtra("price"));
        assertTrue(url, url.startsWith(server.baseUrl() + "/paypal/PP"));
        // Fetching that URL directly returns a page that says the order stays unpaid, so no
        // payment goes through and 10103 is still a preview.
        assertTrue(new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8).contains("stays unpaid"));
        assertEquals("1", chapter(token, "10103").get("is_preview").getAsString());

        // The screen turned: the system brings the pages back, each with its own plans.
        SubscribeActivity turned = controller(s).recreate().get();
        // Recreation rebuilds the tab strip, so the test waits again before it reads the restored
        // PayPal fragment's list.
        waitFor("the plans again", () -> ((ViewGroup) ((ViewGroup) turned.findViewById(R.id.dialog_all_tab)).getChildAt(0)).getChildCount() == 2);
        RecyclerView once = turned.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.once_vip_recycler);
        assertEquals("VIP 30 days, one payment", ((TextView) once.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.subscribe_dialog_item_text)).getText().toString());
    }

    /** A day of VIP bought with coins earned on the server: check-in, video bonus, two tasks and a bound account. */
    void vip(String token) {
        // The uid is read first because each task-receive id is built as uid*100 + task; for
        // example, uid 42 with task 6 gives 4206. Only tasks 5 and 7 get a finish call, while all
        // three are received. Exchange 1 must return code 0 for the VIP day to count.
        int uid = post("/user/info", token, "").getAsJsonObject("data").get("uid").getAsInt();
        post("/user/sign", token, "");
        post("/user/ad-reward", token, "");
        post("/user/app-bind-google", token, "\"gid\":\"g-1\"");
        for (int task : new int[]{5, 7}) post("/user/task-finish", token, "\"task_id\":\"" + task + "\"");
        for (int task : new int[]{5, 6, 7}) post("/user/task-receive", token, "\"user_taskid\":\"" + (uid * 100 + task) + "\"");
        assertEquals(0, post("/task/exchange-vip", token, "\"exchange_id\":\"1\"").get("code").getAsInt());
    }

    /** A preview is never taken for the chapter: not kept on the device, and turned into only once the server lets the user read it. */
    @Test
    public void previewStaysAPreviewUntilTheUserMayRead() {
        String token = signedIn();
        ReadActivity r = atLastFreePage();
        // The catalog opens from the reader menu, and a tap on row 2 jumps straight to the locked
        // chapter 10103 instead of paging there.
        ReaderTest.menu(r, R.id.tv_directory_ll);
        CatalogDialog c = (CatalogDialog) ShadowDialog.getLatestDialog();
        waitFor("the chapter list", () -> c.mListView.getAdapter() != null);
        org.robolectric.Shadows.shadowOf(c.mListView).performItemClick(2);
        // The plans dialog appears for the locked chapter and is dismissed without paying.
        plans(r).dismiss();
        idleFor(200);
        assertEquals("1", ChapterManager.getInstance().getChapter("10103").getIs_preview());
        // The preview text is held in memory and ends in an ellipsis, yet no file has been written
        // at localChapterPath.
        assertTrue(ChapterManager.getInstance().getChapter("10103").chapter_text.endsWith("…"));
        File file = new File(ChapterManager.getInstance().getChapter("10103").localChapterPath());
        assertFalse(file.exists());
        assertEquals("10102:0", ReaderTest.at(r));

        vip(token);
        ReaderTest.next(r.getBookPage());
        // Once VIP is bought, the next turn fetches the chapter again, and this time the full text
        // is written to disk.
        waitFor("the chapter in full", file::exists);
        assertEquals("0", ChapterManager.getInstance().getChapter("10103").getIs_preview());
        // The following turn enters 10103 at position 0, and no plans dialog is attached.
        ReaderTest.next(r.getBookPage());
        assertEquals("10103:0", ReaderTest.at(r));
        assertTrue(r.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof SubscribeDialog && f.isAdded()));
    }
}
