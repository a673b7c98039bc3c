/*
 * Loads a book's chapter catalog, keeps the open book, its chapter list and the current chapter in
 * one shared instance, and makes chapter text available before reading starts. openBook resolves
 * the starting chapter id and loadChapterList serves the catalog from LitePal or the network.
 * getChapter picks the chapter, notfindChapter makes sure its text is present, and
 * jumpToReadActivity then posts events and starts ReadActivity. httpCatgory links each fetched
 * chapter to its neighbours, prepends a cover-page entry and replaces the book's stored chapters.
 * Results travel through callback interfaces, so each step continues inside the previous step's
 * callback.
 */
package com.ixderen.read.favoread.newreader.manager;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.text.TextUtils;

import com.ixderen.read.favoread.R;
import com.ixderen.read.favoread.bean.ChapterContent;
import com.ixderen.read.favoread.bean.ChapterItem;
import com.ixderen.read.favoread.book.been.BaseBook;
import com.ixderen.read.favoread.config.AppManager;
import com.ixderen.read.favoread.config.ReaderApplication;
import com.ixderen.read.favoread.eventbus.AddBookSelf;
import com.ixderen.read.favoread.http.ReaderParams;
import com.ixderen.read.favoread.newreader.ReadActivity;
import com.ixderen.read.favoread.newreader.bean.BookChapterCatalog;
import com.ixderen.read.favoread.newreader.bean.GetBookChapterListCallBack;
import com.ixderen.read.favoread.newreader.eventbus.BookEndRecommendRefresh;
import com.ixderen.read.favoread.newreader.page.TxtPage;
import com.ixderen.read.favoread.utils.FileManager;
import com.ixderen.read.favoread.utils.HttpUtils;
import com.ixderen.read.favoread.utils.InternetUtils;
import com.ixderen.read.favoread.utils.StringUtil;
import com.ixderen.read.favoread.utils.ToastUtil;
import com.ixderen.read.favoread.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

public class ChapterManager {
    /**
     * Created lazily by getInstance; callers that use getInstance share this manager and therefore
     * its book, chapter list and current chapter.
     */
    public static ChapterManager mReadingManager;

    /**
     * Book set by openBook; httpCatgory only changes its metadata when the fetched book id matches
     * this book's id.
     */
    public BaseBook mBaseBook = null;
    private GetChapterInterface getChapterInterface;
    /**
     * True only while getChapter is scanning; it is cleared before the listener is called.
     */
    public boolean IsGetChapter;
    /**
     * Catalog of the open book. loadChapterList replaces its contents in place instead of swapping
     * the list, and may hand this same instance back to callers.
     */
    public List<ChapterItem> mChapterList = new ArrayList<>();
    public ChapterItem mCurrentChapter;

    /**
     * Appended to a book id to form its cover-page chapter id, e.g. book "123" gives "123-5";
     * httpCatgory points the first real chapter's previous id there.
     */
    public static final String First_Page_Chapter_ID = "-5";
    /**
     * Stored by httpCatgory as the next-chapter id of the last fetched chapter.
     */
    public static final String Next_Not_Exit_Id = "-2";
    public static final String Pre_Not_Exit_Id = "-1";

    public static final long AgainTime = 1;

    public static ChapterManager getInstance() {
        if (mReadingManager == null) {
            mReadingManager = new ChapterManager();
        }

        return mReadingManager;
    }

    /**
     * Called synchronously from getChapter with the chapter found, or with null when the requested
     * id is not in the list.
     */
    public interface GetChapterInterface {
        public void getChapterOver(ChapterItem item);
    }

    public void setGetChapterInterface(
            GetChapterInterface mGetChapterInterface) {
        this.getChapterInterface = mGetChapterInterface;
    }

    /**
     * 根据ID查询目录
     */
    public ChapterItem getChapter(String chapter_id) {
        // Id "0" selects the first entry; any other id is searched linearly. With ids [cover,
        // "11", "12"], "12" returns the third entry and "99" falls back to "12". chapter_id must
        // be non-null, and the list must be non-empty for either fallback.
        IsGetChapter = true;

        if (!chapter_id.equals("0") && mChapterList != null) {
            for (ChapterItem item : mChapterList) {
                if (item.getChapter_id().equals(chapter_id)) {
                    IsGetChapter = false;
                    if (getChapterInterface != null) {
                        //获取chapter后回掉
                        getChapterInterface.getChapterOver(item);
                    }
                    return item;
                }
            }

            // When no id matches, the listener receives null while the method returns the last
            // chapter, so listener and caller see different results.
            IsGetChapter = false;
            if (getChapterInterface != null) {
                getChapterInterface.getChapterOver(null);
            }
            //未找到时返回最后一章
            return mChapterList.get(mChapterList.size() - 1);
        }

        // Reached for id "0"; after a network load this first entry is the cover page that
        // httpCatgory inserted at index 0.
        ChapterItem item = mChapterList.get(0);
        IsGetChapter = false;
        if (getChapterInterface != null) {
            getChapterInterface.getChapterOver(item);
        }
        return item;
    }

    /**
     * easily get the whole content of chapter
     */
    public String getChapterContent(List<TxtPage> textPageList) {
        // Concatenates the line texts of each page in list order; a null or empty page list yields
        // an empty string.
        String mTotalChapter = "";
        if (textPageList != null && !textPageList.isEmpty()) {
            for (TxtPage textPage : textPageList) {
                mTotalChapter += textPage.getLineTexts();
            }
        }
        return mTotalChapter;
    }

    /**
     * 实时查询 章节的具体内容
     */
    public void getChapter_text(String book_id, String chapter_id, GetChapter_text callback) {
        // The current foreground activity supplies both the request parameters and the context for
        // the error toast.
        final Activity activity = AppManager.getAppManager().currentActivity();
        ReaderParams params = new ReaderParams(activity);
        params.putExtraParams("book_id", book_id);
        params.putExtraParams("chapter_id", chapter_id);
        params.putExtraParams("content_size", "400");
        String jsonParams = params.generateParamsJson();
        HttpUtils.getInstance().sendRequestRequestParams3("https://api.bookservice.example/chapter/text", jsonParams, false, new HttpUtils.ResponseListener() {
            @Override
            public void onErrorResponse(String error) {
                // The callback is invoked without a null check, so it must be non-null; it
                // receives null before the toast appears.
                callback.getChapter_text(null);
                ToastUtil.showToast(activity, activity.getResources().getString(R.string.net_error));
            }

            @Override
            public void onResponse(String response) {
                ChapterContent chapterContent = HttpUtils.getGson().fromJson(response, ChapterContent.class);
                // An empty body or content is reported as null, the same as a failure, so callers
                // cannot tell the two apart.
                if (chapterContent != null && !TextUtils.isEmpty(chapterContent.getContent())) {
                    callback.getChapter_text(chapterContent);
                }else{
                    callback.getChapter_text(null);
                }
            }
        });
    }

    public interface GetChapter_text {
        void getChapter_text(ChapterContent chapterContent);
    }


    public ChapterItem getCurrentChapter() {
        return mCurrentChapter;
    }

    public void setCurrentChapter(ChapterItem mCurrentChapter) {
        this.mCurrentChapter = mCurrentChapter;
    }

    /**
     * Every failure path, including an empty response or an empty chapter list, reports null to
     * the callback, which itself may be null.
     */
    public void httpCatgory(final String book_id, final GetBookChapterListCallBack getBookChapterListCallBack) {
        final Activity activity = AppManager.getAppManager().currentActivity();
        ReaderParams params = new ReaderParams(activity);
        params.putExtraParams("book_id", String.valueOf(book_id));
        String jsonParams = params.generateParamsJson();
        HttpUtils.getInstance().sendRequestRequestParams3("https://api.bookservice.example/chapter/catalog", jsonParams, false,
                new HttpUtils.ResponseListener() {
                    @Override
                    public void onResponse(String response) {
                        if (!TextUtils.isEmpty(response)) {
                            BookChapterCatalog bookChapterCatalog = HttpUtils.getGson().fromJson(response, BookChapterCatalog.class);
                            //更新书籍的总章节数和书籍名字;
                            if (mBaseBook != null && book_id.equals(mBaseBook.getBook_id()) && mBaseBook.getTotal_Chapter() != bookChapterCatalog.chapter_count) {
                                mBaseBook.setTotal_Chapter(bookChapterCatalog.chapter_count);
                                mBaseBook.setName(bookChapterCatalog.name);
                            }
                            //处理版权,作者
                            if ((mBaseBook != null) && book_id.equals(mBaseBook.getBook_id()) && (StringUtil.isEmpty(mBaseBook.getCopyright()) || StringUtil.isEmpty(mBaseBook.getAuthor()))) {
                                mBaseBook.setCopyright(StringUtil.empytDefaultValue(bookChapterCatalog.copyright, ""));
                                mBaseBook.setAuthor(StringUtil.empytDefaultValue(bookChapterCatalog.author, ""));
                                ContentValues values = new ContentValues();
                                values.put("copyright", mBaseBook.getCopyright());
                                values.put("author", mBaseBook.getAuthor());
                                LitePal.updateAll(BaseBook.class, values, "book_id = ?", mBaseBook.getBook_id());
                            }


                            //书籍章节
                            List<ChapterItem> liveBookChapter = bookChapterCatalog.chapter_list;
                            if (liveBookChapter != null && !liveBookChapter.isEmpty()) {
                                // Links each chapter to its neighbours by id: ids ["11", "12",
                                // "13"] get next ids "12", "13", "-2" and previous ids book_id +
                                // "-5", "11", "12".
                                for (int i = 0; i < liveBookChapter.size(); i++) {
                                    ChapterItem bookChapter = liveBookChapter.get(i);
                                    //处理上一章和下一章
                                    if ((i + 1) == liveBookChapter.size()) {
                                        bookChapter.setNext_chapter_id(Next_Not_Exit_Id);
                                    } else {
                                        bookChapter.setNext_chapter_id(liveBookChapter.get(i + 1).getChapter_id());
                                    }

                                    //第一章的上一章指向封面页
                                    if (i == 0) {
                                        bookChapter.setPre_chapter_id(book_id + First_Page_Chapter_ID);
                                    } else {
                                        bookChapter.setPre_chapter_id(liveBookChapter.get(i - 1).getChapter_id());
                                    }

                                }
                                ChapterItem firstBookChapterItem = liveBookChapter.get(0);
                                //封面页
                                ChapterItem coverChapterItem = ChapterItem.createFirstPageChapter(firstBookChapterItem, bookChapterCatalog.name);
                                // The cover entry is inserted after linking, so the loop never
                                // sets its neighbour ids; those come from createFirstPageChapter.
                                liveBookChapter.add(0, coverChapterItem);

                                // Deletes every stored chapter of this book before saving, so no
                                // chapters from an older catalog remain beside the new ones;
                                // mChapterList is not touched here.
                                LitePal.deleteAll(ChapterItem.class, "book_id = ?", book_id);
                                LitePal.saveAll(liveBookChapter);

                                if (getBookChapterListCallBack != null) {
                                    // The callback receives the catalog whose chapter_list now
                                    // starts with the cover entry.
                                    getBookChapterListCallBack.getBookChapterList(bookChapterCatalog);
                                }
                            } else {
                                if (getBookChapterListCallBack != null) {
                                    getBookChapterListCallBack.getBookChapterList(null);
                                }
                            }
                        } else {
                            if (getBookChapterListCallBack != null) {
                                getBookChapterListCallBack.getBookChapterList(null);
                            }
                        }
                    }

                    @Override
                    public void onErrorResponse(String error) {
                        if (getBookChapterListCallBack != null) {
                            getBookChapterListCallBack.getBookChapterList(null);
                        }
                    }
                });
    }

    /**
     * Posts a book-end recommendation refresh and an add-to-shelf event for mBaseBook, then starts
     * ReadActivity from the current activity; it returns true on every call.
     */
    public boolean jumpToReadActivity() {
        Activity activity = AppManager.getAppManager().currentActivity();
        EventBus.getDefault().post(new BookEndRecommendRefresh(true, false));
        EventBus.getDefault().post(new AddBookSelf(mBaseBook));
        activity.startActivity(new Intent(activity, ReadActivity.class));
        return true;
    }

    /**
     * 加载目录
     */
    public void loadChapterList(boolean showLoading,final String bookId, final GetBookChapterListCallBack getBookChapterListCallBack) {
        // An empty id reports null at once. The callback is called without a null check here and
        // on every later path, so it must be non-null.
        if (StringUtil.isEmpty(bookId)) {
            getBookChapterListCallBack.getBookChapterList(null);
            return;
        }
        //先读取本地
        List<ChapterItem> localBookChapterList = LitePal.where("book_id = ?", bookId).find(ChapterItem.class);

        //接着读取服务器
        if (localBookChapterList.size() > 0 && !showLoading) {
            mChapterList.clear();
            mChapterList.addAll(localBookChapterList);
            getBookChapterListCallBack.getBookChapterList(new BookChapterCatalog(localBookChapterList));
            httpCatgory(bookId, null);
        } else {
            // Otherwise the caller waits for the network, and a failed request reports null even
            // if local chapters exist.
            httpCatgory(bookId, new GetBookChapterListCallBack() {
                        @Override
                        public void getBookChapterList(BookChapterCatalog bookChapterCatalog) {
                            if (bookChapterCatalog != null && bookChapterCatalog.chapter_list != null) {
                                mChapterList.clear();
                                mChapterList.addAll(bookChapterCatalog.chapter_list);
                                // The returned catalog shares the manager's list instance, so
                                // later changes to mChapterList are visible through the catalog.
                                bookChapterCatalog.chapter_list = mChapterList;
                                getBookChapterListCallBack.getBookChapterList(bookChapterCatalog);
                            } else {
                                getBookChapterListCallBack.getBookChapterList(null);
                            }
                        }
                    });
        }
    }

    /**
     * 打开书籍
     */
    public void openBook(final BaseBook book) {
        // A null name is replaced by an empty string.
        if (book.getName() == null) {
            book.setName("");
        }


        // A reading position stored in LitePal overrides the one carried by the passed book.
        BaseBook dbBook = LitePal.where("book_id = ?", book.book_id).findFirst(BaseBook.class);
        if (dbBook != null) {
            book.current_chapter_id = dbBook.current_chapter_id;
        }


        // With no saved position the id "0" is used, which getChapter resolves to the first entry
        // of the list.
        final String chapterId = book.current_chapter_id == null ? String.valueOf(0) : book.current_chapter_id;
        openBook(book, chapterId);
    }


    /**
     * 打开指定id书籍
     */
    public void openBook(final BaseBook book, final String chapter_id) {
        // Set before loading so that httpCatgory updates this book's metadata.
        this.mBaseBook = book;

        Utils.showLoadingDialog(AppManager.getAppManager().currentActivity());
        loadChapterList(false, book.getBook_id(), new GetBookChapterListCallBack() {
                    @Override
                    public void getBookChapterList(BookChapterCatalog bookChapterCatalog) {
                        if (bookChapterCatalog != null && bookChapterCatalog.chapter_list != null) {
                            // Because getChapter falls back to the last chapter for an unknown id,
                            // an entry is returned whenever the list is non-empty.
                            final ChapterItem bookChapterEntity = getChapter(chapter_id);
                            notfindChapter(true, bookChapterEntity, new ChapterDownload() {
                                @Override
                                public void finish(boolean isSuccess) {
                                    Utils.hideLoadingDialog();
                                    if (isSuccess) {
                                        book.setCurrent_chapter_id(bookChapterEntity.getChapter_id());
                                        // Looking the chapter up again sets the current chapter
                                        // and also notifies the getChapter listener a second time.
                                        mCurrentChapter = getChapter(bookChapterEntity.getChapter_id());
                                        jumpToReadActivity();
                                    } else {
                                        Utils.hideLoadingDialog();
                                        // A failed or preview-only download restarts opening at id
                                        // "0", the first entry of the list.
                                        openBook(book, String.valueOf(0));
                                    }
                                }
                            });
                        } else {
                            Utils.hideLoadingDialog();
                            // Online, the user is told the chapters are updating; offline, a
                            // network error is shown.
                            ToastUtil.showToast(ReaderApplication.getAppContext(), InternetUtils.internet(ReaderApplication.getAppContext()) ? R.string.chapterupdateing : R.string.net_error);
                        }
                    }
                }
        );
    }

    /**
     * Receives true when text is available or the chapter needs none, and false when the request
     * failed or returned only preview content.
     */
    public interface ChapterDownload {
        void finish(boolean isSuccess);
    }

    /**
     * 本地不存在章节内容时，按照id下载本章的内容
     */
    public void notfindChapter(final boolean showLoading, final ChapterItem BookChapter, final ChapterDownload chapterDownload) {

        //非试读章节且内容已存在时直接完成
        if ((BookChapter.getIs_preview() != null && BookChapter.getIs_preview().equals("0")) && BookChapter.chapter_text != null) {
            // Only a non-null callback ends the method here; with a null callback, execution falls
            // through to the file and network checks below.
            if (chapterDownload != null) {
                chapterDownload.finish(true);
                return;
            }
        }

        // A saved chapter file, no network connection, or the cover page (id book_id + "-5") each
        // complete with success without a request; offline, chapter_path is set to the local path
        // whether or not that file exists.
        if (FileManager.isExist(BookChapter.localChapterPath()) || !InternetUtils.internet(ReaderApplication.getAppContext())
                || BookChapter.getChapter_id().equals(BookChapter.getBook_id() + ChapterManager.First_Page_Chapter_ID)) {
            BookChapter.setChapter_path((BookChapter.localChapterPath()));
            if (chapterDownload != null) {
                chapterDownload.finish(true);
            }
        } else {
            // showLoading controls a dialog that stays up only for the duration of the text
            // request.
            if (showLoading) {
                Utils.showLoadingDialog(AppManager.getAppManager().currentActivity());
            }
            getChapter_text(BookChapter.getBook_id(), BookChapter.getChapter_id(), new GetChapter_text() {
                @Override
                public void getChapter_text(ChapterContent chapterContent) {
                    if (showLoading) {
                        Utils.hideLoadingDialog();
                    }
                    if (chapterContent != null) {
                        // Non-preview ("0") content is written to the chapter's local file and its
                        // is_preview value is stored for every row with this chapter id, then
                        // reported as success.
                        if (chapterContent.getIs_preview().equals("0")) {
                            BookChapter.setUpdate_time(chapterContent.getUpdate_time());
                            BookChapter.setIs_preview(chapterContent.getIs_preview());
                            BookChapter.chapter_text = chapterContent.getContent();
                            BookChapter.setCoins(chapterContent.getCoins());
                            BookChapter.setCoupons(chapterContent.getCoupons());
                            BookChapter.setChapter_price(chapterContent.getBook().getChapter_price());
                            BookChapter.setCoins_enough(chapterContent.getCoins_enough());
                            BookChapter.setShow_task(chapterContent.getShow_task());


                            String chapterPath = BookChapter.localChapterPath();
                            FileManager.createFile(chapterPath, chapterContent.getContent().getBytes());
                            BookChapter.setChapter_path(chapterPath);
                            ContentValues values = new ContentValues();
                            values.put("is_preview", BookChapter.getIs_preview());
                            LitePal.updateAll(ChapterItem.class, values, "chapter_id = ?", BookChapter.getChapter_id());
                            if (chapterDownload != null) {
                                chapterDownload.finish(true);
                            }
                        } else {
                            // Preview content updates price, coin and text fields on the in-memory
                            // chapter only; nothing is saved, and the callback gets false.
                            BookChapter.setCoins(chapterContent.getCoins());
                            BookChapter.setCoupons(chapterContent.getCoupons());
                            BookChapter.setChapter_price(chapterContent.getBook().getChapter_price());
                            BookChapter.setUpdate_time(chapterContent.getUpdate_time());
                            BookChapter.setIs_preview(chapterContent.getIs_preview());
                            BookChapter.chapter_text = chapterContent.getContent();
                            BookChapter.setCoins_enough(chapterContent.getCoins_enough());
                            BookChapter.setShow_task(chapterContent.getShow_task());
                            if (chapterDownload != null) {
                                chapterDownload.finish(false);
                            }
                        }
                    } else {
                        // A failed request, or one with empty content, is reported as false.
                        if (chapterDownload != null) {
                            chapterDownload.finish(false);
                        }
                    }
                }
            });
        }
    }
}
