package com.ixderen.read.favoread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.facebook.applinks.AppLinkData;
import com.ixderen.read.favoread.activity.FeedBackPostActivity;
import com.ixderen.read.favoread.activity.SplashActivity;
import com.ixderen.read.favoread.book.activity.CategoryListActivity;
import com.ixderen.read.favoread.book.been.BaseBook;
import com.ixderen.read.favoread.book.been.StroreBookcLable;
import com.ixderen.read.favoread.book.bookinfo.NewBookInfoActivity;
import com.ixderen.read.favoread.newreader.ReadActivity;
import com.ixderen.read.favoread.newreader.manager.ChapterManager;
import com.ixderen.read.favoread.utils.AppPrefs;
import com.ixderen.read.favoread.utils.CustomerSchemeUtils;

import org.junit.After;
import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;

/**
 * Deep links: a Facebook App Link that starts SplashActivity, a deferred app link fetched on the first launch, and
 * each host CustomerSchemeUtils handles. Install attribution (stubs/web2app) has no data here, so it yields no link.
 */
@Config(shadows = DeepLinkTest.FacebookDeferredLink.class)
public class DeepLinkTest extends AppTestSupport {

    /**
     * Facebook's server can't be reached here: this answers the served SDK's deferred app-link request with the link an
     * ad install would carry, on the SDK's own executor, and the app's DeeplinkManager takes it from there.
     */
    @Implements(AppLinkData.class)
    public static class FacebookDeferredLink {
        /**
         * The link the deferred fetch hands back; null answers as an install with no deferred link
         * would.
         */
        static String link;

        @Implementation
        protected static void fetchDeferredAppLinkFromServer(Context context, String applicationId, AppLinkData.CompletionHandler handler) {
            // The app's handler gets the same AppLinkData it would build from a real App Link
            // intent.
            handler.onDeferredAppLinkDataFetched(link == null ? null : AppLinkData.createFromAlApplinkData(appLink(link)));
        }
    }

    /** An intent as Facebook's App Links deliver it: the link as data and in al_applink_data. */
    static Intent appLink(String link) {
        // The link goes both in the intent's data and as target_url inside al_applink_data, the
        // two places an App Link carries it.
        Bundle data = new Bundle();
        data.putString("target_url", link);
        return new Intent(Intent.ACTION_VIEW, Uri.parse(link)).putExtra("al_applink_data", data);
    }

    @After
    public void noDeferredLink() {
        // The field is static and outlives a test, so it is cleared after each one to keep a link
        // from leaking into the next.
        FacebookDeferredLink.link = null;
    }

    private String uid() {
        // The server keys its recorded events by uid, so the events are matched with the signed-in
        // user's uid.
        return post("/user/info", AppPrefs.getSharedString(RuntimeEnvironment.getApplication(), "token"), "")
                .getAsJsonObject("data").get("uid").getAsString();
    }

    @Test
    public void anAppLinkOnLaunchOpensTheBooksDetails() {
        signedIn();
        launch(SplashActivity.class, appLink("nt://bookdetail?id=103"));
        follow(MainActivity.class);
        // The details screen gets the book as a one-element list in the "bean" extra.
        List<?> books = (List<?>) started(NewBookInfoActivity.class).getSerializableExtra("bean");
        assertEquals("103", ((StroreBookcLable.Book) books.get(0)).book_id);
        // The launch is reported as non-organic with link type deep_link; a deferred link is
        // reported as defer_deep_link instead.
        assertTrue(server.backend().events().contains("/user/saveorganic " + uid() + " is_organic=0 linkurl=nt://bookdetail?id=103 linktype=deep_link"));
    }

    @Test
    public void aDeferredLinkOnFirstLaunchFetchesTheBookAndOpensIt() {
        FacebookDeferredLink.link = "nt://bookread?id=101";
        // No one is signed in, so this is a first launch, the only launch that fetches a deferred
        // link.
        launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        follow(MainActivity.class);
        started(ReadActivity.class);
        assertEquals("101", ChapterManager.getInstance().mBaseBook.getBook_id());
        // Before the reader opens, the book is fetched from the server and saved on the device.
        assertEquals("The Lighthouse Letters", LitePal.where("book_id = ?", "101").findFirst(BaseBook.class).getName());
        assertTrue(server.backend().events().contains("/user/saveorganic " + uid() + " is_organic=0 linkurl=nt://bookread?id=101 linktype=defer_deep_link"));
    }

    @Test
    public void eachHostOpensItsScreenAndOthersNothing() {
        signedIn();
        MainActivity main = launch(MainActivity.class, new Intent());
        // Pops every activity the tabs started on their own, so that later checks see only what
        // the links open.
        idleFor(1000);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // what the tabs opened at start
        }
        // None of these three opens a screen: "vip", a host no branch handles, and "nt:/feedback",
        // whose single slash leaves it without a host.
        CustomerSchemeUtils.SchemeTo(main, Uri.parse("nt://vip"));
        CustomerSchemeUtils.SchemeTo(main, Uri.parse("nt://elsewhere?id=101"));
        CustomerSchemeUtils.SchemeTo(main, Uri.parse("nt:/feedback?id=101"));
        idleFor(1000);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        CustomerSchemeUtils.SchemeTo(main, Uri.parse("nt://feedback"));
        started(FeedBackPostActivity.class);
        CustomerSchemeUtils.SchemeTo(main, Uri.parse("nt://booklist?id=s2"));
        // The booklist link's id is passed on as recommend_id.
        assertEquals("s2", started(CategoryListActivity.class).getStringExtra("recommend_id"));

        // The last-read shelf book (highest shelf position), and a book kept on the device but not on the shelf.
        book("104", 1, 1);
        book("105", 1, 5);
        book("102", 0, 0);
        // lastread picks the shelf book with the highest shelf position: 105 (position 5) over 104
        // (position 1).
        CustomerSchemeUtils.SchemeTo(main, Uri.parse("nt://lastread"));
        started(ReadActivity.class);
        assertEquals("105", ChapterManager.getInstance().mBaseBook.getBook_id());
        // Book 102 is on the device but not on the shelf, and bookread still opens it.
        CustomerSchemeUtils.SchemeTo(main, Uri.parse("nt://bookread?id=102"));
        started(ReadActivity.class);
        assertEquals("102", ChapterManager.getInstance().mBaseBook.getBook_id());
    }

    /**
     * Saves a local book with the given shelf flag and shelf position.
     */
    private static void book(String id, int onShelf, int position) {
        BaseBook book = new BaseBook();
        book.setBook_id(id);
        book.setName("Kept copy " + id);
        book.setBookselfPosition(position);
        book.saveIsexist(onShelf);
    }
}
