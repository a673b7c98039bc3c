/*
 * Turns an in-app link into navigation. SchemeTo reads the link's host as the action name and its
 * id query parameter as the target. It then opens a book in the reader, a book detail page, a
 * category list, the top shelf book or the feedback screen. For a book not stored locally, or for
 * the detail page, BookInfo fetches the book from the server, showing a loading dialog while it
 * waits. It then either opens the book in the reader or passes it to the detail screen.
 */
package com.ixderen.read.favoread.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ixderen.read.favoread.activity.FeedBackPostActivity;
import com.ixderen.read.favoread.bean.InfoBookItem;
import com.ixderen.read.favoread.book.activity.CategoryListActivity;
import com.ixderen.read.favoread.book.been.BaseBook;
import com.ixderen.read.favoread.book.bookinfo.NewBookInfoActivity;
import com.ixderen.read.favoread.config.AppManager;
import com.ixderen.read.favoread.http.ReaderParams;
import com.ixderen.read.favoread.newreader.manager.ChapterManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.litepal.LitePal;

public class CustomerSchemeUtils {

    /**
     * Host values matched in SchemeTo; a host outside this set falls through the switch with no
     * effect.
     */
    public static final String SCHEME_BOOK_READ = "bookread";
    public static final String SCHEME_BOOK_DETAIL = "bookdetail";
    public static final String SCHEME_BOOK_LIST = "booklist";
    public static final String SCHEME_VIP = "vip";
    public static final String SCHEME_TASK = "task";
    public static final String SCHEME_LAST_READ = "lastread";
    public static final String SCHEME_FEEDBACK = "feedback";
    public static final String SCHEME_SETTING = "setting";
    public static final String SCHEME_RECHARGE = "recharge";

    public static void SchemeTo(Context context, Uri uri) {

        // The host selects the action, so a link whose host is "bookread" opens a book. A link
        // with no host does nothing.
        String host = uri.getHost();
        // Null when the link has no id parameter; each branch that uses it checks
        // StringUtil.isNotEmpty first, so such a link is ignored.
        String id = uri.getQueryParameter("id");

        // Switching on a null String throws NullPointerException, so a missing host is mapped to
        // the empty string, which matches no case.
        switch (host == null ? "" : host) {
            case SCHEME_BOOK_READ: //open book
                if (StringUtil.isNotEmpty(id)) {
                    // A book already in the local database opens directly. For example, a link
                    // with host bookread and id=42 opens book 42 from LitePal if it is stored, and
                    // otherwise calls BookInfo(context, "42", "bookread").
                    BaseBook book = LitePal.where("book_id = ?", id).findFirst(BaseBook.class);
                    if (book != null) {
                        ChapterManager.getInstance().openBook(book);
                    } else {
                        BookInfo(context, id, SCHEME_BOOK_READ);
                    }
                }
                break;
            case SCHEME_BOOK_DETAIL:
                if (StringUtil.isNotEmpty(id)) {
                    BookInfo(context, id, SCHEME_BOOK_DETAIL);
                }
                break;
            case SCHEME_BOOK_LIST:
                if (StringUtil.isNotEmpty(id)) {
                    // The id is passed on as the recommend_id extra for CategoryListActivity.
                    context.startActivity(new Intent(context, CategoryListActivity.class).putExtra("recommend_id", id));
                }
                break;
            case SCHEME_VIP:

                break;
            case SCHEME_TASK:

                break;
            case SCHEME_LAST_READ:
                // Only books flagged as on the shelf count; the first one after sorting by
                // BaseBook's own ordering is opened, and an empty shelf does nothing.
                List<BaseBook> libList = LitePal.where("isAddBookSelf = ?", "1")
                        .find(BaseBook.class);
                Collections.sort(libList);
                if (libList.size() > 0) {
                    BaseBook book = libList.get(0);
                    ChapterManager.getInstance().openBook(book);
                }
                break;
            case SCHEME_FEEDBACK:
                // No id is needed here, so this case runs even for a link without one.
                context.startActivity(new Intent(context, FeedBackPostActivity.class));
                break;
            case SCHEME_SETTING:

                break;
            case SCHEME_RECHARGE:

                break;
        }

    }

    /**
     * from selects what happens after the fetch: SCHEME_BOOK_READ builds and opens the book,
     * SCHEME_BOOK_DETAIL opens the detail page, and any other value only fetches. The loading
     * dialog goes on the current activity, which may differ from context.
     */
    public static void BookInfo(Context context, String book_id, String from) {
        Utils.showLoadingDialog(AppManager.getAppManager().currentActivity());
        ReaderParams params = new ReaderParams(context);
        params.putExtraParams("book_id", book_id);
        final String requestUrl = "https://api.bookapp.example/book/info";
        String json = params.generateParamsJson();
        HttpUtils.getInstance().sendRequestRequestParams3(requestUrl, json, false, new HttpUtils.ResponseListener() {
            @Override
            public void onErrorResponse(String error) {
                // On failure the dialog is closed and nothing else happens, so the link is dropped
                // without a message.
                Utils.hideLoadingDialog();
            }

            @Override
            public void onResponse(String response) {
                Utils.hideLoadingDialog();
                InfoBookItem item = HttpUtils.getGson().fromJson(response, InfoBookItem.class);
                // A null parse result or a missing book object ends the flow, with the dialog
                // already hidden.
                if (item != null) {
                    if (item.book != null) {
                        if (from.equals(SCHEME_BOOK_READ)) {
                            BaseBook book = new BaseBook();
                            book.setBook_id(item.book.getBook_id());
                            book.setName(item.book.name);
                            book.setCover(item.book.cover);
                            book.setAuthor(item.book.author);
                            book.setDescription(item.book.description);
                            // Both the total and the recent chapter take the server's
                            // chapter_count.
                            book.setTotal_Chapter(item.book.chapter_count);
                            book.setRecentChapter(item.book.chapter_count);
                            book.setId(0L);
                            book.setUid(Utils.getUID(context));

                            book.saveIsexist(1);
                            ChapterManager.getInstance().openBook(book);
                        } else if (from.equals(SCHEME_BOOK_DETAIL)) {
                            // NewBookInfoActivity receives a one-element list under bean, with
                            // position 0 pointing at that element.
                            ArrayList beans = new ArrayList<>();
                            beans.add(item.book);
                            Intent intent = new Intent(context, NewBookInfoActivity.class);
                            intent.putExtra("position", 0);
                            intent.putExtra("bean", beans);
                            context.startActivity(intent);
                        }
                    }
                }

            }
        });
    }

}
