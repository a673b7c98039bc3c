/*
 * Fetches subscription offers from the server and shows them in a SubscribeDialog. Each public
 * method shows a loading dialog on the current activity, posts the request parameters and hides
 * the loader in both the error and the success callback. The shared singleton keeps the most
 * recently created dialog, so a later response can dismiss it before showing its own. The
 * chapter-gated method first checks whether the response allows reading. If it does, the method
 * loads the chapter and may open the book instead of showing a dialog, and it tells the listener
 * which branch was taken.
 */
package com.ixderen.read.favoread.newreader.manager;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.ixderen.read.favoread.bean.ChapterItem;
import com.ixderen.read.favoread.bean.SubscribeDialogBean;
import com.ixderen.read.favoread.book.been.BaseBook;
import com.ixderen.read.favoread.config.AppManager;
import com.ixderen.read.favoread.config.ReaderApplication;
import com.ixderen.read.favoread.http.ReaderParams;
import com.ixderen.read.favoread.newreader.dialog.SubscribeDialog;
import com.ixderen.read.favoread.utils.HttpUtils;
import com.ixderen.read.favoread.utils.Utils;

public class SubscribeDialogManager {


    private static SubscribeDialogManager manager;


    /**
     * Creates the instance on the first call and returns the same one afterwards, so every caller
     * shares the subscribeDialog field.
     */
    public static SubscribeDialogManager getInstance() {
        if (manager == null) {
            manager = new SubscribeDialogManager();
        }
        return manager;
    }


    /**
     * Holds the dialog last created by either method. It is dismissed before a replacement is
     * shown and set back to null if showing it throws.
     */
    SubscribeDialog subscribeDialog;


    /**
     * Requests the general subscription list using only the default parameters. On error the
     * loader is hidden and nothing else happens.
     */
    public void mineShowSubscribeDialog(final FragmentManager fragmentManager) {
        Utils.showLoadingDialog(AppManager.getAppManager().currentActivity());
        ReaderParams params = new ReaderParams(ReaderApplication.getAppContext());
        HttpUtils.getInstance().sendRequestRequestParams3("https://api.reader.example/pay/subscribe-center", params.generateParamsJson(),
                false, new HttpUtils.ResponseListener() {
                    @Override
                    public void onErrorResponse(String message) {
                        Utils.hideLoadingDialog();
                    }

                    @Override
                    public void onResponse(String json) {
                        Utils.hideLoadingDialog();
                        SubscribeDialogBean bean = HttpUtils.getGson().fromJson(json, SubscribeDialogBean.class);
                        // Dismisses any dialog still attached so that only the newest list stays
                        // on screen. Errors thrown while dismissing are ignored.
                        if (subscribeDialog != null && subscribeDialog.isAdded()) {
                            try {
                                subscribeDialog.dismiss();
                            } catch (Exception e) {
                            }
                        }

                        Bundle bundle = new Bundle();
                        // The dialog reads its offers from the "subscriptionBeans" argument.
                        bundle.putParcelableArrayList("subscriptionBeans", bean.getList());
                        subscribeDialog = new SubscribeDialog();
                        subscribeDialog.setArguments(bundle);
                        // Showing is skipped when no manager was passed or it is destroyed. In
                        // that case the new dialog stays in the field without being shown.
                        if (fragmentManager != null && fragmentManager.isDestroyed() == false) {
                            try {
                                subscribeDialog.show(fragmentManager, null);
                            } catch (Exception e) {
                                subscribeDialog = null;
                            }
                        }
                    }
                });

    }


    /**
     * Callback telling the caller whether a subscription dialog was shown (true) or skipped
     * because the chapter can be read (false).
     */
    public interface SubscriptionDialogManagerListener {

        /**
         * 弹窗是否弹出
         */
        void subscriptionDislogIsShowed(boolean isKnow);
    }

    /**
     * Asks the server whether chapterId of book can be read. book must not be null, because its id
     * is read before the request is sent.
     */
    public void showSubscriptionDialog(final FragmentManager fragmentManager, final boolean openBook, final BaseBook book, final String chapterId, final SubscriptionDialogManagerListener listener) {

        Utils.showLoadingDialog(AppManager.getAppManager().currentActivity());
        ReaderParams params = new ReaderParams(ReaderApplication.getAppContext());
        params.putExtraParams("book_id", book.getBook_id());
        params.putExtraParams("chapter_id", chapterId);
        HttpUtils.getInstance().sendRequestRequestParams3("https://api.reader.example/pay/subscribe-pop-center", params.generateParamsJson(),
                false, new HttpUtils.ResponseListener() {
                    @Override
                    public void onErrorResponse(String message) {
                        Utils.hideLoadingDialog();
                    }

                    @Override
                    public void onResponse(String json) {
                        Utils.hideLoadingDialog();
                        SubscribeDialogBean bean = HttpUtils.getGson().fromJson(json, SubscribeDialogBean.class);
                        // A can_read value of 1 means the chapter is already readable, so no
                        // dialog is shown.
                        if (bean.getCan_read() == 1) {

                            ChapterItem item = ChapterManager.getInstance().getChapter(chapterId);
                            // Loads the chapter through ChapterManager. Only after loading
                            // finishes, and only when openBook is true, is the book opened at
                            // chapterId; the ok flag is not checked.
                            ChapterManager.getInstance().notfindChapter(true, item, new ChapterManager.ChapterDownload() {
                                @Override
                                public void finish(boolean ok) {
                                    if (openBook) {

                                        ChapterManager.getInstance().openBook(book, chapterId);
                                    }
                                }
                            });

                            // The listener hears false at once, before the chapter load finishes.
                            if (listener != null) {
                                listener.subscriptionDislogIsShowed(false);
                            }
                        } else {
                            // The listener hears true before the dialog is shown, even if showing
                            // it is later skipped or fails.
                            if (listener != null) {
                                listener.subscriptionDislogIsShowed(true);
                            }
                            if (subscribeDialog != null && subscribeDialog.isAdded()) {
                                try {
                                    subscribeDialog.dismiss();
                                } catch (Exception e) {
                                }
                            }
                            Bundle bundle = new Bundle();
                            bundle.putParcelableArrayList("subscriptionBeans", bean.getList());
                            subscribeDialog = new SubscribeDialog();
                            subscribeDialog.setArguments(bundle);
                            if (fragmentManager != null && fragmentManager.isDestroyed() == false) {
                                try {
                                    subscribeDialog.show(fragmentManager, null);
                                } catch (Exception e) {
                                    subscribeDialog = null;
                                }
                            }
                        }
                    }
                });
    }
}
