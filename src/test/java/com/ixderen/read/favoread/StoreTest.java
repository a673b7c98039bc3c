/*
 * Walks the store tab's sections, its "more" lists, story categories and paging through the real
 * screens. Fragments are found by type and by their "position" or "cid" argument, searching nested
 * fragment managers too. Lists are found by id among shown views only, since several views can
 * share an id, and book titles are read from their laid-out rows. Paging is driven through
 * SmartRefreshLayout's autoRefresh and autoLoadMore, whose boolean result tells whether a refresh
 * or load began, and is checked by how many rows a list holds.
 */
package com.ixderen.read.favoread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ixderen.read.favoread.book.activity.CategoryListActivity;
import com.ixderen.read.favoread.book.activity.StoriesCategoryFragment;
import com.ixderen.read.favoread.book.activity.StoriesCategoryListActivity;
import com.ixderen.read.favoread.book.been.StroreBookcLable;
import com.ixderen.read.favoread.book.bookinfo.NewBookInfoActivity;
import com.ixderen.read.favoread.fragment.BookCityFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The store tab's sections, its "more" lists and the story categories. */
public class StoreTest extends AppTestSupport {

    /** The store tab's page for a category position, once it has been created. */
    static View storePage(MainActivity main, String position) {
        main.findViewById(R.id.main_tab_store).performClick();
        // A one-slot array lets the lambda hand the found fragment out.
        Fragment[] page = new Fragment[1];
        // Both the fragment and its view must exist; the tab's pager may create the page later.
        waitFor("store page " + position, () -> (page[0] = page(main, BookCityFragment.class, position)) != null && page[0].getView() != null);
        return page[0].getView();
    }

    static Fragment page(FragmentActivity activity, Class<? extends Fragment> type, String position) {
        return page(activity.getSupportFragmentManager(), type, position);
    }

    /** Searches the fragments this manager holds and those they hold in turn. */
    static Fragment page(FragmentManager manager, Class<? extends Fragment> type, String position) {
        for (Fragment f : manager.getFragments()) {
            // getArguments is read only for fragments of the wanted type.
            if (type.isInstance(f) && position.equals(f.getArguments().getString("position"))) {
                return f;
            }
            // Only added fragments are searched inside, because a child manager cannot be fetched
            // from a fragment that is not attached to a host.
            Fragment inner = f.isAdded() ? page(f.getChildFragmentManager(), type, position) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** The shown RecyclerView with this id under the root. */
    static RecyclerView shownList(View root, int id) {
        // Depth first: a view with the matching id that is not shown is passed over, and its
        // children are still searched.
        if (root.getId() == id && root.isShown()) {
            return (RecyclerView) root;
        }
        // The loop's condition also stops at leaf views, which are not ViewGroups.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            RecyclerView found = shownList(((ViewGroup) root).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row is expected to hold a book_name TextView.
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.book_name)).getText().toString());
        }
        return names;
    }

    @SuppressWarnings("unchecked")
    @Test
    public void storeShowsTheSectionsAndBannerRefreshesLoadsMoreAndOpensABook() {
        signedIn();
        MainActivity main = ShelfTest.start();
        View store = storePage(main, "0");
        waitFor("the store's sections", () -> viewWithText(store, "You May Like") != null);
        for (String label : List.of("Popular Now", "Editor's Picks", "Story Categories")) {
            assertNotNull(label, viewWithText(store, label));
        }
        ViewPager banner = (ViewPager) ((ViewGroup) store.findViewById(R.id.fragemnt_home_banner)).getChildAt(0);
        // Three banner pages; clicking the first opens details for book 103, with the book list in
        // the "bean" extra.
        assertEquals(3, banner.getAdapter().getCount());
        banner.getChildAt(0).performClick();
        assertEquals("103", ((List<StroreBookcLable.Book>) started(NewBookInfoActivity.class).getSerializableExtra("bean")).get(0).book_id);
        assertEquals(List.of("The Lighthouse Letters", "Tea at Willow Lane", "Ember Crown", "The Cartographer's Dragon"),
                names(shownList(store, R.id.fragment_store_ListView)));

        SmartRefreshLayout refresh = store.findViewById(R.id.refreshLayout);
        // autoLoadMore returns false while no load can start, so it is tried again until a load
        // begins.
        waitFor("load-more to start", refresh::autoLoadMore);
        // The second page adds two rows, taking the list from four to six; the sixth is The
        // Clockmaker's Alibi.
        waitFor("the next page", () -> shownList(store, R.id.fragment_store_ListView).getChildCount() == 6);
        assertEquals("The Clockmaker's Alibi", names(shownList(store, R.id.fragment_store_ListView)).get(5));

        waitFor("the refresh to start", refresh::autoRefresh);
        // A refresh goes back to the first page only, so the list holds four rows again.
        waitFor("the refreshed first page", () -> shownList(store, R.id.fragment_store_ListView).getChildCount() == 4);
        assertEquals(4, ((RecyclerView) store.findViewById(R.id.book_city_re)).getAdapter().getItemCount());

        tapText(shownList(store, R.id.fragment_store_ListView), "Ember Crown");
        // A list row passes the id in "bookId", unlike the banner's "bean" list.
        assertEquals("103", started(NewBookInfoActivity.class).getStringExtra("bookId"));

        ((TabLayout) main.findViewById(R.id.shop_tab)).getTabAt(1).view.performClick();
        // Tab 1 holds the store page whose position argument is "1".
        View romance = storePage(main, "1");
        waitFor("the category's books", () -> shownList(romance, R.id.fragment_store_ListView) != null);
        assertEquals(List.of("The Lighthouse Letters", "Tea at Willow Lane"), names(shownList(romance, R.id.fragment_store_ListView)));
    }

    @Test
    public void moreOpensTheSectionsWholeList() {
        signedIn();
        View store = storePage(ShelfTest.start(), "0");
        waitFor("the store's sections", () -> viewWithText(store, "Popular Now") != null);
        // The "more" button sits beside the label, under the label's grandparent view.
        TextView label = viewWithText(store, "Popular Now");
        ((View) label.getParent().getParent()).findViewById(R.id.fragment_store_gridview3_right).performClick();
        CategoryListActivity more = follow(CategoryListActivity.class);
        assertEquals("Popular Now", ((TextView) more.findViewById(R.id.titlebar_text)).getText().toString());
        RecyclerView list = more.findViewById(R.id.categorylist_re);
        waitFor("the section's books", () -> list.getChildCount() == 4);
        assertEquals(List.of("Ember Crown", "The Lighthouse Letters", "Silent Platform Nine", "The Cartographer's Dragon"), names(list));
        tapText(list, "Silent Platform Nine");
        assertEquals("105", started(NewBookInfoActivity.class).getStringExtra("bookId"));

        // A refresh that fails ends its spinner.
        server.stop();
        SmartRefreshLayout refresh = more.findViewById(R.id.refreshCon);
        waitFor("the refresh to start", refresh::autoRefresh);
        // RefreshState.None is the idle state the layout returns to once the refresh has ended.
        waitFor("the failed refresh to end", () -> refresh.getState() == RefreshState.None);
    }

    @Test
    public void aStoryCategoryOpensItsTabWithItsBooksPaged() {
        signedIn();
        View store = storePage(ShelfTest.start(), "0");
        waitFor("the story categories", () -> viewWithText(store, "Fantasy") != null);
        tapText(store, "Fantasy");
        StoriesCategoryListActivity categories = follow(StoriesCategoryListActivity.class);
        TabLayout tabs = categories.findViewById(R.id.stotiescate_tab);
        // Opened from Fantasy, the second of the three tabs is selected and the title follows it.
        waitFor("the category tabs", () -> tabs.getTabCount() == 3);
        assertEquals(1, tabs.getSelectedTabPosition());
        assertEquals("Fantasy", ((TextView) categories.findViewById(R.id.stotiescate_title)).getText().toString());
        // Fantasy's fragment carries cid "2", and Mystery's carries "3".
        RecyclerView fantasy = categoryList(categories, "2");
        assertEquals(List.of("Ember Crown", "The Cartographer's Dragon"), names(fantasy));

        tabs.getTabAt(2).view.performClick();
        assertEquals("Mystery", ((TextView) categories.findViewById(R.id.stotiescate_title)).getText().toString());
        RecyclerView mystery = categoryList(categories, "3");
        assertEquals(List.of("Silent Platform Nine", "The Clockmaker's Alibi"), names(mystery));
        tapText(mystery, "The Clockmaker's Alibi");
        assertEquals("106", started(NewBookInfoActivity.class).getStringExtra("bookId"));
    }

    static RecyclerView categoryList(FragmentActivity activity, String cid) {
        // Ready when the fragment for this cid exists with a view and its list has at least one
        // row.
        waitFor("category " + cid + "'s books", () -> {
            Fragment f = page(activity, StoriesCategoryFragment.class, cid);
            return f != null && f.getView() != null && ((RecyclerView) f.getView().findViewById(R.id.stories_re)).getChildCount() > 0;
        });
        // The fragment is looked up again here, since the lambda cannot return it.
        return page(activity, StoriesCategoryFragment.class, cid).getView().findViewById(R.id.stories_re);
    }

    /** Paging ends: the store's load-more stops at the last page and starts over after a refresh; a category's stops too. */
    @Test
    public void pagingStopsAtTheEndAndStartsOverAfterARefresh() {
        signedIn();
        View store = storePage(ShelfTest.start(), "0");
        waitFor("the store's sections", () -> shownList(store, R.id.fragment_store_ListView) != null);
        SmartRefreshLayout refresh = store.findViewById(R.id.refreshLayout);
        waitFor("load-more to start", refresh::autoLoadMore);
        waitFor("the next page", () -> shownList(store, R.id.fragment_store_ListView).getChildCount() == 6);
        // A load-more after the last page adds nothing: six rows remain after 1.5 s.
        waitFor("load-more to start", refresh::autoLoadMore);
        idleFor(1500);
        assertEquals(6, shownList(store, R.id.fragment_store_ListView).getChildCount());
        waitFor("the refresh to start", refresh::autoRefresh);
        waitFor("the refreshed first page", () -> shownList(store, R.id.fragment_store_ListView).getChildCount() == 4);
        // After the refresh, paging starts over and the second page loads again.
        waitFor("load-more to start", refresh::autoLoadMore);
        waitFor("the second page again", () -> shownList(store, R.id.fragment_store_ListView).getChildCount() == 6);

        // Launched directly with cid 1, whose two books fit on one page.
        StoriesCategoryListActivity categories = launch(StoriesCategoryListActivity.class, new Intent().putExtra("cid", "1"));
        RecyclerView romance = categoryList(categories, "1");
        SmartRefreshLayout more = page(categories, StoriesCategoryFragment.class, "1").getView().findViewById(R.id.stories_sma);
        waitFor("load-more to start", more::autoLoadMore);
        idleFor(1500);
        // After the last page, autoLoadMore no longer starts a load.
        assertFalse("load-more is off", more.autoLoadMore());
        assertEquals(List.of("The Lighthouse Letters", "Tea at Willow Lane"), names(romance));
        waitFor("the refresh to start", more::autoRefresh);
        // A refresh turns load-more back on.
        waitFor("load-more to start after the refresh", more::autoLoadMore);
    }
}
