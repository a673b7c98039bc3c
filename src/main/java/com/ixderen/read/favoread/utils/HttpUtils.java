/*
 * Sends POST requests through the OkHttp engine and turns each JSON reply into callbacks on a
 * ResponseListener. sendRequestRequestParams3 needs a current activity and a network connection
 * before it posts. It then moves to the main looper and routes the reply by its "code", "msg" and
 * "data" fields. Some codes also clear the stored user token or ask the user centre to refresh
 * through EventBus. A lazily built shared Gson and a double-checked singleton are the static
 * state.
 */
package com.ixderen.read.favoread.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ixderen.read.favoread.R;
import com.ixderen.read.favoread.config.AppManager;
import com.ixderen.read.favoread.config.ReaderApplication;
import com.ixderen.read.favoread.config.ReaderConfig;
import com.ixderen.read.favoread.eventbus.RefreshMine;
import com.ixderen.read.favoread.http.OkHttpEngine;
import com.ixderen.read.favoread.http.ResultCallback;

import java.lang.reflect.Modifier;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtils {

    private static HttpUtils httpUtils;
    private static Gson gson;

    /**
     * Built on the first call and reused after that; a field that carries any of final, static or
     * transient is left out of serialization and parsing.
     */
    public static Gson getGson() {
        if (gson == null) {
            final GsonBuilder builder = new GsonBuilder();
            int mod = Modifier.FINAL | Modifier.STATIC | Modifier.TRANSIENT;

            builder.excludeFieldsWithModifiers(mod);
            gson = builder.create();
        }

        return gson;
    }

    /**
     * Double-checked locking, so the class lock is taken only while no instance exists yet.
     */
    public static HttpUtils getInstance() {
        if (httpUtils == null) {
            synchronized (HttpUtils.class) {
                if (httpUtils == null) {
                    httpUtils = new HttpUtils();
                }
            }
        }
        return httpUtils;
    }

    /**
     * Posts params as the body to url; with a null listener the request is still sent but no
     * result is delivered.
     */
    public void sendRequestRequestParams3(final String url, String params,
                                          final boolean isShowDialog,
                                          final ResponseListener listener) {
        Utils.printLogByE("ReaderParams", "接口：" + url + "参数：" + params);
        final Activity activity = AppManager.getAppManager().currentActivity();
        // Without a foreground activity no toast or network check can run, so the listener gets a
        // null message and nothing is sent.
        if (null == activity && null != listener) {
            listener.onErrorResponse(null);
            return;
        }

        // 判断网络链接
        if (InternetUtils.internet(activity)) {
            OkHttpEngine.getInstance().postAsyncHttp(url,params,new ResultCallback() {
                @Override
                public void onError(Request request, final Exception e) {
                    // Re-posted to the main looper so the toast and the listener run on the UI
                    // thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                ToastUtil.showToast(activity, LanguageUtil.getString(activity,
                                        R.string.net_error));
                                listener.onErrorResponse("");
                            }
                        }
                    });
                }

                @Override
                public void onResponse(final String response) {
                    if (listener == null) {
                        return;
                    }
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Utils.printLogByE("ReaderParams", "接口：" + url + "结果：" + response);
                                // The reply must be a JSON object with an integer "code" and a
                                // string "msg"; if either is missing, a JSONException is thrown
                                // and reported in the catch below.
                                JSONObject object = new JSONObject(response);
                                int errorCode = object.getInt("code");
                                String errorMsg = object.getString("msg");
                                switch (errorCode) {
                                    case 0:
                                        listener.onResponse(object.getString("data"));
                                        break;
                                    // Code 315 shows its message as a toast but still counts as
                                    // success and passes "data" on.
                                    case 315:
                                        ToastUtil.showToast(activity,errorMsg);
                                        listener.onResponse(object.getString("data"));
                                        break;
                                    case 311:
                                    case 300:
                                        // Codes 311 and 300 both report the message, but only 300
                                        // clears the stored token first.
                                        if (errorCode == 300) {
                                            Utils.clearUserToken();
                                        }
                                        listener.onErrorResponse(errorMsg);
                                        break;
                                    case 802:
                                    case 701:
                                        listener.onErrorResponse(errorMsg);
                                        break;
                                    // Code 301 flags the user centre for refresh, posts
                                    // RefreshMine and shows a toast only when logged in; the
                                    // listener always gets a null message.
                                    case 301:
                                        if (Utils.isLogin(activity)) {
                                            ReaderConfig.REFREASH_USERCENTER = true;
                                            EventBus.getDefault().post(new RefreshMine(null));
                                            ToastUtil.showToast(activity, errorMsg);
                                        }
                                        listener.onErrorResponse(null);
                                        break;
                                    // Any code not handled above is shown as a toast and reported
                                    // as an error.
                                    default:
                                        ToastUtil.showToast(activity, errorMsg);

                                        listener.onErrorResponse(errorMsg);
                                        break;
                                }
                            } catch (JSONException e) {
                                // Also reached when the listener's own onResponse throws
                                // JSONException, so its parse failures come back as this format
                                // error.
                                listener.onErrorResponse("Json Fromatter Error");
                            }
                        }
                    });
                }
            });
        } else if (null != listener) {
            // When offline no toast is shown; the application context supplies the message because
            // the activity may be absent.
            listener.onErrorResponse(LanguageUtil.getString(ReaderApplication.getAppContext(),
                    R.string.net_error));
        }
    }

    /**
     * onResponse receives the reply's "data" field as a string, and may throw JSONException, which
     * the request path catches.
     */
    public interface ResponseListener {
        void onResponse(String result) throws JSONException;

        void onErrorResponse(String errorMsg);
    }
}
