/*
 * Supplies JSON text for the app's shelf, store, discover and user-center screens through a
 * two-level cache, falling back to the network. getResultString checks a private in-memory field
 * for the task name, then the string persisted through ShareUitls under that same name, and passes
 * any hit to the GetHttpData callback. On a miss, some tasks call httpSend, whose response
 * overwrites both caches and then reaches the callback. Other tasks deliver nothing. Because one
 * shared instance holds the fields, the memory cache survives between screens.
 */
package com.ixderen.read.favoread.config;

import android.app.Activity;
import android.content.Intent;

import com.ixderen.read.favoread.R;
import com.ixderen.read.favoread.activity.UserInfoActivity;
import com.ixderen.read.favoread.http.ReaderParams;
import com.ixderen.read.favoread.utils.HttpUtils;
import com.ixderen.read.favoread.utils.LanguageUtil;
import com.ixderen.read.favoread.utils.ShareUitls;
import com.ixderen.read.favoread.utils.ToastUtil;
import com.ixderen.read.favoread.utils.Utils;

public class MainHttpTask {
    private MainHttpTask() {
    }

    /**
     * Created by the first getInstance call and returned to every later caller, so all callers
     * share the same cache fields.
     */
    private static MainHttpTask mainHttpTask;

    public static MainHttpTask getInstance() {
        if (mainHttpTask == null) {
            mainHttpTask = new MainHttpTask();
        }
        return mainHttpTask;
    }

    /**
     * Returns true only when logged in; otherwise shows a toast, opens the login screen and
     * returns false.
     */
    public boolean Gotologin(Activity activity) {
        boolean State = false;
        if (!Utils.isLogin(activity)) {
            ToastUtil.showToast(activity, LanguageUtil.getString(activity, R.string.MineNewFragment_nologin));
            activity.startActivity(new Intent(activity, UserInfoActivity.class));
        } else {
            State = true;
        }
        return State;
    }

    public void InitHttpData(Activity activity) {
        // Any product type other than 2 prefetches the male store page. With an empty cid and no
        // callback, httpSend only fills the field and the persisted copy, so a later
        // getResultString("StoreBookMan", ...) can answer from cache.
        if (ReaderConfig.GETPRODUCT_TYPE(activity) != 2) {
            httpSend(activity, "https://api.reader-service.example/book/store", "StoreBookMan", "", null);
    }
    }

    /**
     * An unknown task name matches no case and does nothing. Any exception, including one thrown
     * by the callback, is printed and swallowed, so the caller gets no signal either way.
     */
    public void getResultString(Activity activity, String TaskName, String cid, GetHttpData httpData) {
        try {
            String result;
            switch (TaskName) {
                case "ShelfBook":
                    // The persisted copy is read only while the field is null. Once the field is
                    // set, it is used until httpSend replaces it.
                    if (ShelfBook == null) {
                        ShelfBook = ShareUitls.getMainHttpTaskString(activity, TaskName, null);
                    }
                    result = ShelfBook;
                    if (result != null) {
                        httpData.getHttpData(result);
                    } else {
                        httpSend(activity, "https://api.reader-service.example/user/book-collect", TaskName, "", httpData);
                    }
                    break;
                // Unlike ShelfBook, a miss here makes no request and the callback is never called.
                // The field and persisted copy fill only when httpSend runs with this task name.
                case "ShelfComic":
                    if (ShelfComic == null) {
                        ShelfComic = ShareUitls.getMainHttpTaskString(activity, TaskName, null);
                    }
                    result = ShelfComic;
                    if (result != null) {
                        httpData.getHttpData(result);
                    }
                    break;
                case "StoreBookMan":
                    if (StoreBookMan == null) {
                        StoreBookMan = ShareUitls.getMainHttpTaskString(activity, TaskName, null);
                    }
                    result = StoreBookMan;
                    if (result != null) {
                        httpData.getHttpData(result);
                    } else {
                        // httpSend adds cid to the request only for StoreBookMan and
                        // StoreComicMan, so the cid passed for StoreBookWoMan is dropped.
                        httpSend(activity, "https://api.reader-service.example/book/store", TaskName, cid, httpData);
                    }
                    break;
                case "StoreBookWoMan":
                    if (StoreBookWoMan == null) {
                        StoreBookWoMan = ShareUitls.getMainHttpTaskString(activity, TaskName, null);
                    }
                    result = StoreBookWoMan;
                    if (result != null) {
                        httpData.getHttpData(result);
                    } else {
                        httpSend(activity, "https://api.reader-service.example/book/store", TaskName, cid, httpData);
                    }
                    break;
                case "StoreBookjingxuan":
                    if (StoreBookjingxuan == null) {
                        StoreBookjingxuan = ShareUitls.getMainHttpTaskString(activity, TaskName, null);
                    }
                    result = StoreBookjingxuan;
                    if (result != null) {
                        httpData.getHttpData(result);
                    } else {
                        httpSend(activity, "https://api.reader-service.example/book/store", TaskName, "", httpData);
                    }
                    break;
                // The comic-store and both discover tasks follow the same cache-only pattern as
                // ShelfComic.
                case "StoreComicMan":
                    if (StoreComicMan == null) {
                        StoreComicMan = ShareUitls.getMainHttpTaskString(activity, TaskName, null);
                    }
                    result = StoreComicMan;
                    if (result != null) {
                        httpData.getHttpData(result);
                    }
                    break;
                case "StoreComicWoMan":
                    if (StoreComicWoMan == null) {
                        StoreComicWoMan = ShareUitls.getMainHttpTaskString(activity, TaskName, null);
                    }
                    result = StoreComicWoMan;
                    if (result != null) {
                        httpData.getHttpData(result);
                    }
                    break;
                case "Mine":
                    // the user center is always fetched fresh
                    httpSend(activity, "https://api.reader-service.example/user/center", TaskName, "", httpData);
                    break;
                case "DiscoverBook":
                    if (DiscoverBook == null) {
                        DiscoverBook = ShareUitls.getMainHttpTaskString(activity, TaskName, null);
                    }
                    result = DiscoverBook;
                    if (result != null) {
                        httpData.getHttpData(result);
                    }
                    break;
                case "DiscoverComic":
                    if (DiscoverComic == null) {
                        DiscoverComic = ShareUitls.getMainHttpTaskString(activity, TaskName, null);
                    }
                    result = DiscoverComic;
                    if (result != null) {
                        httpData.getHttpData(result);
                    }
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void httpSend(final Activity activity, String UrlHttp, String TaskName, String cid, GetHttpData httpData) {
        // The task name selects the store section. StoreBookMan and StoreComicMan send channel_id
        // 1 plus cid, the two WoMan tasks send 2, StoreBookjingxuan sends 3, and all other tasks
        // send only the base ReaderParams fields. For example, InitHttpData yields channel_id 1
        // with cid "".
        ReaderParams params = new ReaderParams(activity);
        if (TaskName.equals("StoreBookMan") || TaskName.equals("StoreComicMan")) {
            params.putExtraParams("channel_id", "1");
            params.putExtraParams("cid", cid);
        } else if (TaskName.equals("StoreBookWoMan") || TaskName.equals("StoreComicWoMan")) {
            params.putExtraParams("channel_id", "2");
        } else if (TaskName.equals("StoreBookjingxuan")) {
            params.putExtraParams("channel_id", "3");
        }

        String json = params.generateParamsJson();
        // httpData may be null, as it is from InitHttpData, so both callbacks check it before use.
        HttpUtils.getInstance().sendRequestRequestParams3(UrlHttp, json, false, new HttpUtils.ResponseListener() {
            @Override
            public void onResponse(final String response) {
                switch (TaskName) {
                    case "ShelfBook":
                        ShelfBook = response;
                        break;
                    case "ShelfComic":
                        ShelfComic = response;
                        break;
                    case "StoreBookMan":
                        StoreBookMan = response;
                        break;
                    case "StoreBookWoMan":
                        StoreBookWoMan = response;
                        break;
                    case "StoreBookjingxuan":
                        StoreBookjingxuan = response;
                        break;
                    case "StoreComicMan":
                        StoreComicMan = response;
                        break;
                    case "StoreComicWoMan":
                        StoreComicWoMan = response;
                        break;
                    case "Mine":
                        Mine = response;
                        // A fresh user-center response also clears the global refresh flag in
                        // ReaderConfig.
                        ReaderConfig.REFREASH_USERCENTER = false;
                        break;
                    case "DiscoverBook":
                        DiscoverBook = response;
                        break;
                    case "DiscoverComic":
                        DiscoverComic = response;
                        break;
                }
                // Persisting under the task name lets getResultString find this data even when the
                // memory field is null.
                ShareUitls.putMainHttpTaskString(activity, TaskName, response);
                try {
                    if (httpData != null) {
                        httpData.getHttpData(response);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onErrorResponse(String result) {
                // On failure the callback gets whatever ShareUitls returns for this task with a
                // null default, so receivers should expect null. The memory field is left
                // unchanged.
                try {
                    if (httpData != null) {
                        httpData.getHttpData(ShareUitls.getMainHttpTaskString(activity, TaskName, null));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Receives a task's JSON text, either synchronously inside getResultString or later from an
     * httpSend response.
     */
    public interface GetHttpData {
        void getHttpData(String HttpData);
    }


    /**
     * Memory cache with one field per task name. Each field is filled from the persisted copy in
     * getResultString and overwritten by every successful httpSend response.
     */
    private String ShelfBook;
    private String ShelfComic;
    private String StoreBookMan;
    private String StoreBookWoMan;
    private String StoreBookjingxuan;
    private String StoreComicMan;
    private String StoreComicWoMan;
    private String Mine;
    private String DiscoverBook;
    private String DiscoverComic;
}
