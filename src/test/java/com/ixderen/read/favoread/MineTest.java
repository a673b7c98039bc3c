/*
 * Drives the mine tab: what the user centre shows to a signed-in user without VIP, the screen each
 * row opens, the coin ledger's two paged tabs, the store button when the user centre could not
 * load, the about page and a web page's state across pause and resume. openMine is shared with
 * other test classes; it launches from SplashActivity and clears the record of started activities.
 * That way each test's started() sees only what its own taps opened. Ledger rows are created by
 * posting straight to the server before the records screen opens.
 */
package com.ixderen.read.favoread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixderen.read.favoread.activity.AboutUsActivity;
import com.ixderen.read.favoread.activity.CoinsRecordActivity;
import com.ixderen.read.favoread.activity.FeedBackPostActivity;
import com.ixderen.read.favoread.activity.ReadingHistoryActivity;
import com.ixderen.read.favoread.activity.SplashActivity;
import com.ixderen.read.favoread.activity.TaskCenterActivity;
import com.ixderen.read.favoread.activity.UserInfoActivity;
import com.ixderen.read.favoread.activity.UserRecommendationActivity;
import com.ixderen.read.favoread.activity.WebViewActivity;
import com.ixderen.read.favoread.newreader.dialog.SubscribeDialog;
import com.ixderen.read.favoread.utils.AppPrefs;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The mine tab: the user centre, the feedback mark, the screens its rows open, coin records, about. */
public class MineTest extends AppTestSupport {

    /** Starts the app as a user would and opens the mine tab. */
    static MainActivity openMine() {
        // An empty saved token means nobody has signed in yet, so this launch will end by opening
        // the recommendations.
        boolean firstLaunch = AppPrefs.getSharedString(RuntimeEnvironment.getApplication(), "token").isEmpty();
        launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        MainActivity main = follow(MainActivity.class);
        if (firstLaunch) {
            // A first launch ends by starting the new user's recommendations; these tests stay on the mine tab.
            waitFor("the recommendations", () -> UserRecommendationActivity.class.getName().equals(started()));
        }
        main.findViewById(R.id.main_tab_mine).performClick();
        // The nickname starting with "Reader" shows that the user centre's data has arrived.
        waitFor("the user centre", () -> text(main, R.id.fragment_mine_user_info_nickname).startsWith("Reader"));
        // Clearing here leaves only activities opened by a test's own taps for started() to see.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return main;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String started() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Returns null when no activity start is queued, which keeps waitFor polling.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void mineTabShowsTheUserAndOpensEachRow() {
        MainActivity main = openMine();
        assertTrue(text(main, R.id.fragment_mine_user_info_nickname).matches("Reader\\d+"));
        // The subscribe banner, the hidden user id, the unselected VIP badge and the hidden
        // feedback mark are what a user without VIP and without a feedback reply sees.
        assertEquals(View.VISIBLE, main.findViewById(R.id.subscribe_ll).getVisibility());
        assertEquals("Subscribe to open every chapter", text(main, R.id.subscribe_text));
        assertEquals("Subscribe", text(main, R.id.img_store));
        assertEquals(View.GONE, main.findViewById(R.id.fragment_mine_user_id).getVisibility());
        assertFalse(main.findViewById(R.id.image_view_vip).isSelected());
        assertEquals(View.GONE, main.findViewById(R.id.feedback_indicator).getVisibility());

        // rows[i] must open screens[i]; the two arrays are paired by index and must stay the same
        // length.
        int[] rows = {R.id.name_ll, R.id.fragment_mine_reading_history, R.id.fragment_mine_user_info_tasklayout_set, R.id.setting_ll,
                R.id.fragment_mine_check_in, R.id.fragment_mine_user_info_paylayout};
        Class<?>[] screens = {UserInfoActivity.class, ReadingHistoryActivity.class, FeedBackPostActivity.class, AboutUsActivity.class,
                TaskCenterActivity.class, CoinsRecordActivity.class};
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            // The one-element array lets the lambda keep the class name it took off the queue for
            // the assert that follows.
            String[] got = new String[1];
            waitFor(screens[i].getSimpleName(), () -> (got[0] = started()) != null);
            assertEquals(screens[i].getName(), got[0]);
        }
        // This opens a SubscribeDialog fragment rather than a new activity, so it is checked
        // through the fragment manager.
        main.findViewById(R.id.layout_skip).performClick();
        waitFor("the subscription dialog", () -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof SubscribeDialog));
    }

    @Test
    public void coinRecordsPageThroughTheLedger() {
        MainActivity main = openMine();
        String token = AppPrefs.getSharedString(main, "token");
        // Eleven ledger rows: check-in, its video, six tasks, the bound account, and two VIP days bought.
        post("/user/sign", token, "");
        post("/user/ad-reward", token, "");
        post("/remain/add-read-time", token, "\"read_time\":\"1800\"");
        post("/user/app-bind-google", token, "\"gid\":\"g1\"");
        for (String task : new String[]{"4", "5", "7"}) post("/user/task-finish", token, "\"task_id\":\"" + task + "\"");
        int uid = Integer.parseInt(AppPrefs.getSharedString(main, "uid"));
        // This user's task ids are uid * 100 plus the task number, e.g. 701 to 707 for uid 7.
        for (int task = 1; task <= 7; task++) post("/user/task-receive", token, "\"user_taskid\":\"" + (uid * 100 + task) + "\"");
        post("/task/exchange-vip", token, "\"exchange_id\":\"1\"");
        post("/task/exchange-vip", token, "\"exchange_id\":\"1\"");

        main.findViewById(R.id.fragment_mine_user_info_paylayout).performClick();
        CoinsRecordActivity records = follow(CoinsRecordActivity.class);
        ViewPager pager = records.findViewById(R.id.dialog_viewpager);
        RecyclerView coins = pager.getChildAt(0).findViewById(R.id.coins_re);
        // Eleven ledger rows fill a first page of ten; the second load adds the one left.
        waitFor("the first page", () -> coins.getAdapter().getItemCount() == 10);
        RecyclerView.ViewHolder top = coins.findViewHolderForAdapterPosition(0);
        // The newest row comes first: the second VIP exchange, which cost 100 coins.
        assertEquals("-100 Coins", ((TextView) top.itemView.findViewById(R.id.detail_type)).getText().toString());
        assertEquals("Exchanged for 1 day VIP", ((TextView) top.itemView.findViewById(R.id.article)).getText().toString());
        SmartRefreshLayout coinsMore = pager.getChildAt(0).findViewById(R.id.coins_refreshCon);
        coinsMore.autoLoadMore();
        waitFor("the second page", () -> coins.getAdapter().getItemCount() == 11);
        // The last page turned load-more off; a refresh turns it on again.
        waitFor("the refresh to start", coinsMore::autoRefresh);
        waitFor("load-more after the refresh", coinsMore::autoLoadMore);
        // Reaching 11 again, not 12 or 21, shows that the refresh restarted paging at the first
        // page.
        waitFor("the second page again", () -> coins.getAdapter().getItemCount() == 11);

        ((ViewGroup) ((ViewGroup) records.findViewById(R.id.dialog_all_tab)).getChildAt(0)).getChildAt(1).performClick();
        RecyclerView bonus = pager.getChildAt(1).findViewById(R.id.coins_re);
        // Nine bonus rows fit on one page.
        waitFor("the bonus rows", () -> bonus.getAdapter().getItemCount() == 9);
        assertEquals(1, pager.getCurrentItem());
        SmartRefreshLayout bonusMore = pager.getChildAt(1).findViewById(R.id.coins_refreshCon);
        bonusMore.autoLoadMore();
        idleFor(1500);
        // After the last page, autoLoadMore returns false.
        assertFalse("past the last page", bonusMore.autoLoadMore());
        waitFor("the bonus refresh to start", bonusMore::autoRefresh);
        // After a refresh, load-more can start again on the bonus tab as well.
        waitFor("bonus load-more after the refresh", bonusMore::autoLoadMore);
    }

    /** The store button, tapped when the user centre could not be reached, still offers the subscriptions. */
    @Test
    public void storeButtonWithoutTheUserCentreOffersTheSubscriptions() {
        signedIn();
        // A server started on port 0 and then stopped leaves an address that nothing listens on.
        StubServer offline = new StubServer(0);
        offline.start();
        String unreachable = offline.baseUrl();
        offline.stop();
        // Pointing favoread.server at that address before launch makes the user-centre request
        // fail.
        System.setProperty("favoread.server", unreachable);
        MainActivity main = launch(MainActivity.class, new Intent());
        idleFor(1000);
        // The live address is restored only after the launch and its idle, so later requests reach
        // the server.
        System.setProperty("favoread.server", server.baseUrl());
        main.findViewById(R.id.main_tab_mine).performClick();
        main.findViewById(R.id.img_store).performClick();
        waitFor("the subscription dialog", () -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof SubscribeDialog));
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheAgreementAndPrivacyPages() {
        MainActivity main = openMine();
        main.findViewById(R.id.setting_ll).performClick();
        AboutUsActivity about = follow(AboutUsActivity.class);
        assertEquals("Version 1.0.0", text(about, R.id.activity_about_appversion));
        about.findViewById(R.id.activity_about_user).performClick();
        WebViewActivity terms = follow(WebViewActivity.class);
        // getLastLoadedUrl gives the last URL the WebView was asked to load.
        assertEquals("https://terms.readerapp.example/Reader", shadowOf((android.webkit.WebView) terms.findViewById(R.id.mWebView)).getLastLoadedUrl());
        about.findViewById(R.id.activity_about_policy).performClick();
        WebViewActivity privacy = follow(WebViewActivity.class);
        assertEquals("https://privacy.readerapp.example/Reader", shadowOf((android.webkit.WebView) privacy.findViewById(R.id.mWebView)).getLastLoadedUrl());
    }

    /** Back from another app, as after a tel: link's dialer, a web page stays on the page the user went to. */
    @Test
    public void aWebPageStaysWhereTheUserWentWhenTheScreenComesBack() {
        // The "result" extra carries the URL the page opens with.
        WebViewActivity page = launch(WebViewActivity.class, new Intent().putExtra("result", "https://terms.readerapp.example/Reader"));
        android.webkit.WebView web = page.findViewById(R.id.mWebView);
        web.loadUrl("https://terms.readerapp.example/Reader/refunds");
        // Pausing and resuming the activity is what the screen goes through on coming back from
        // another app. The last loaded URL must still be the page the user went to, not the start
        // URL again.
        controller(page).pause().resume();
        assertEquals("https://terms.readerapp.example/Reader/refunds", shadowOf(web).getLastLoadedUrl());
    }
}
