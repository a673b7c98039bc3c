/*
 * Shows a new-user recommendation screen. It requests a list of recommended books, fills a header
 * pager with covers and a content pager with one fragment per book, and keeps the two pagers
 * moving together. initDatas starts the request, and the response callback runs initInfos.
 * initInfos must set recommendBooks before the content adapter is attached, because the adapter's
 * page count reads it. Scroll listeners on each pager's inner RecyclerView copy a user drag onto
 * the other pager as a fake drag scaled by the ratio of their widths. The start-read button opens
 * the book under the header's current page and reports the event.
 */
package com.ixderen.read.favoread.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixderen.read.favoread.R;
import com.ixderen.read.favoread.bean.BookEndAuthorBean;
import com.ixderen.read.favoread.book.been.BaseBook;
import com.ixderen.read.favoread.book.bookinfo.BookEndImagAdapter;
import com.ixderen.read.favoread.book.bookinfo.ScaleAlphaPageTransformer;
import com.ixderen.read.favoread.fragment.RecommendFragment;
import com.ixderen.read.favoread.http.ReaderParams;
import com.ixderen.read.favoread.newreader.manager.ChapterManager;
import com.ixderen.read.favoread.utils.HttpUtils;
import com.ixderen.read.favoread.utils.LocalDataUploadUtils;
import com.ixderen.read.favoread.utils.StringUtil;
import com.ixderen.read.favoread.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.litepal.LitePal;

public class UserRecommendationActivity extends BaseActivity {

    @BindView(R.id.close_recommend)
    LinearLayout closeRecommend;
    @BindView(R.id.recommend_vp_header)
    ViewPager2 recommendVpHeader;
    @BindView(R.id.recommend_content_re)
    ViewPager2 recommendContentRe;
    /**
     * Set only by initInfos and null until a response has been parsed, which is why onClick checks
     * it before indexing.
     */
    ArrayList<BookEndAuthorBean.RecommendBooks> recommendBooks;
    private Fragment[] fragments;
    /**
     * Each flag is true only between the dragging and idle states reported by its own pager's
     * RecyclerView, and onScrolled forwards movement to the other pager only while it is true.
     */
    Boolean contentDragging = false;
    Boolean headerDragging = false;

    /**
     * Returns the content page for index n, built by RecommendFragment.getiniturl from the index
     * and the whole list; createFragment calls this for each position the content pager needs.
     */
    public Fragment getfragment(int n) {
        Fragment tab = null;
        fragments = new Fragment[recommendBooks.size()];
        tab = fragments[n];
        if (tab == null) {
            // 当前Tab第一次加载，需要重建实例
            tab = RecommendFragment.getiniturl(n, recommendBooks);
            fragments[n] = tab;
        }

        return tab;
    }


    @Override
    public int initContentView() {
        return R.layout.activity_user_recommendation;
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initDatas() {
        ReaderParams readerParams = new ReaderParams(activity);
        // The request carries an empty book_id and the type newuser, and the response body is
        // parsed as BookEndAuthorBean.
        readerParams.putExtraParams("book_id", "");
        readerParams.putExtraParams("type", "newuser");
        String url = "https://api.reader.example/book/special";
        String params = readerParams.generateParamsJson();
        HttpUtils.getInstance().sendRequestRequestParams3(url, params, false, new HttpUtils.ResponseListener() {
            @Override
            public void onErrorResponse(@NotNull String error) {
                // On failure only the loading dialog is hidden, so both pagers stay without
                // adapters.
                Utils.hideLoadingDialog();
            }

            @Override
            public void onResponse(@NotNull String response) {
                initInfos(response);
            }
        });
    }

    public void initInfos(String results) {
        // An empty or null body skips all setup and leaves the screen empty.
        if (StringUtil.isNotEmpty(results)) {
            BookEndAuthorBean bookEndAuthorBean = HttpUtils.getGson().fromJson(results, BookEndAuthorBean.class);
            recommendBooks = bookEndAuthorBean.getRecommend_books();
            BookEndImagAdapter bookEndImagAdapter = new BookEndImagAdapter(this, recommendBooks);
            recommendVpHeader.setAdapter(bookEndImagAdapter);
            // Keeps one page on each side laid out so the scale and alpha transformer has
            // neighbouring pages to act on.
            recommendVpHeader.setOffscreenPageLimit(1);
            recommendVpHeader.setPageTransformer(new ScaleAlphaPageTransformer());
            recommendVpHeader.setCurrentItem(0);
            Myadapter adapter = new Myadapter(getSupportFragmentManager(), getLifecycle());
            recommendContentRe.setAdapter(adapter);
            recommendContentRe.setCurrentItem(0);
            ((RecyclerView) recommendVpHeader.getChildAt(0)).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        headerDragging = true;
                    } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // When the header settles, the content's fake drag is ended, and
                        // setCurrentItem on its own current item snaps it to a whole page so no
                        // partial offset from the scaled drag remains.
                        headerDragging = false;
                        recommendContentRe.endFakeDrag();
                        recommendContentRe.setCurrentItem(recommendContentRe.getCurrentItem());
                    }
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (headerDragging) {
                        // Converts header pixels to content pixels: with the content 1080 px wide
                        // and the header 540 px wide the ratio is 2, so a header dx of 30 fakes a
                        // content drag of -60. The sign is flipped because fakeDragBy takes the
                        // finger's offset, which runs opposite to the scroll direction.
                        float widthRatio = (float) (recommendContentRe.getWidth()) / (float) (recommendVpHeader.getWidth());
                        // This is called on every scroll step; ViewPager2 does not start a second
                        // fake drag while one is running, so the current drag simply continues.
                        recommendContentRe.beginFakeDrag();
                        recommendContentRe.fakeDragBy(-dx * widthRatio);
                    }
                }
            });
            ((RecyclerView) recommendContentRe.getChildAt(0)).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        contentDragging = true;
                    } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // Same snapping as in the header listener, applied to the header pager
                        // when the content settles.
                        contentDragging = false;
                        recommendVpHeader.endFakeDrag();
                        recommendVpHeader.setCurrentItem(recommendVpHeader.getCurrentItem());
                    }
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (contentDragging) {
                        // Inverse of the header listener's ratio: a 540 px header and a 1080 px
                        // content pager give 0.5, so a content dx of 40 moves the header by -20.
                        float widthRatio = (float) (recommendVpHeader.getWidth()) / (float) (recommendContentRe.getWidth());
                        recommendVpHeader.beginFakeDrag();
                        recommendVpHeader.fakeDragBy(-dx * widthRatio);
                    }
                }
            });
        }
    }

    /**
     * Content pager adapter with one fragment per recommended book; FragmentStateAdapter ties
     * fragment state to the activity's FragmentManager and lifecycle.
     */
    class Myadapter extends FragmentStateAdapter {
        public Myadapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
            super(fragmentManager, lifecycle);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            return getfragment(position);
        }

        @Override
        public int getItemCount() {
            // Requires recommendBooks to be set, which is why this adapter is only created inside
            // initInfos.
            return recommendBooks.size();
        }
    }

    @OnClick({R.id.close_recommend, R.id.recommend_start_read})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_recommend:
                finish();
                break;
            case R.id.recommend_start_read:
                // The header pager's position picks the book, so the button follows the cover in
                // view.
                final int currentItem = recommendVpHeader.getCurrentItem();
                if (recommendBooks == null || recommendBooks.isEmpty()) {
                    return;
                }
                BookEndAuthorBean.RecommendBooks recommendBook = recommendBooks.get(currentItem);
                // Uses the locally stored book when one with this id exists, keeping its saved
                // data; otherwise it builds an unsaved BaseBook from the four recommendation
                // fields.
                BaseBook book = LitePal.where("book_id = ?", recommendBook.getBook_id()).findFirst(BaseBook.class);
                if (book == null) {
                    book = new BaseBook();
                    book.setBook_id(recommendBook.getBook_id());
                    book.setAuthor(recommendBook.getAuthor());
                    book.setName(recommendBook.getName());
                    book.setCover(recommendBook.getCover());
                }
                ChapterManager.getInstance().openBook(book);
                HashMap<String, String> start_read_map = new HashMap<>();
                start_read_map.put("id", recommendBook.getBook_id());
                // Reports the read as a new_user_book_read event whose payload is the id as JSON;
                // for example, book id 123 gives {"id":"123"}.
                LocalDataUploadUtils.uploadDeeplink(activity, "new_user_book_read", HttpUtils.getGson().toJson(start_read_map));
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the screen, and the default key handling still runs afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
