/*
 * Handles links that launch the app through Facebook App Links. A link carried by the launching
 * intent is used directly; otherwise a deferred link is fetched from Facebook. Either way
 * jumpToSchemeUrl waits 500 ms on the main thread, reports the link to the server through
 * saveDeeplinkData and then hands it to CustomerSchemeUtils.SchemeTo.
 */
package com.ixderen.read.favoread.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import bolts.AppLinks;

import com.facebook.applinks.AppLinkData;
import com.ixderen.read.favoread.activity.UserRecommendationActivity;
import com.ixderen.read.favoread.config.AppManager;
import com.ixderen.read.favoread.http.ReaderParams;

public class DeeplinkManager {
    private static DeeplinkManager manager;

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static DeeplinkManager getInstance() {
        if (manager == null) {
            synchronized (DeeplinkManager.class) {
                if (manager == null) {
                    manager = new DeeplinkManager();
                }
            }
        }
        return manager;
    }

    private void jumpToSchemeUrl(Uri uri, boolean isDefer) {
        // The activity is captured when the jump is scheduled, not when it runs, so the link is
        // reported and opened with it even if another activity comes forward during the delay.
        Activity activity = AppManager.getAppManager().currentActivity();
        // Posting to the main looper lets this be called from any thread, including the
        // deferred-link callback, while the screen change runs on the UI thread.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {

                saveDeeplinkData(activity, uri, isDefer);

                //1.jmp to scheme page
                CustomerSchemeUtils.SchemeTo(activity, uri);
            }
        }, 500);
    }


    // Reports the opened link and its type to the server.
    private void saveDeeplinkData(Context activity, Uri uri, Boolean isDefer) {
        // is_organic is 0 because this is reached only for an opened link; isDefer chooses between
        // defer_deep_link and deep_link.
        ReaderParams params = new ReaderParams(activity);
        params.putExtraParams("is_organic", "0");
        params.putExtraParams("linkurl", uri.toString());
        params.putExtraParams("linktype", isDefer ? "defer_deep_link" : "deep_link");
        final String requestUrl = "https://api.bookapp.example/user/saveorganic";
        String requestParams = params.generateParamsJson();
        // Both callbacks are empty, so a failed report is not retried and does not hold up the
        // navigation that follows it.
        HttpUtils.getInstance().sendRequestRequestParams3(requestUrl, requestParams, true, new HttpUtils.ResponseListener() {
            @Override
            public void onErrorResponse(String error) {

            }

            @Override
            public void onResponse(String response) {

            }
        });
    }


    /**
     * Handles a direct deep link, or else fetches a deferred one.
     *
     * @param needRecommend open the recommendation page when no deferred link is found
     */
    public void fetchDepthAndDeferDeeplink(boolean needRecommend) {
        // The link is read from the intent of the first activity AppManager holds; with no
        // activity there is nothing to read or start.
        Activity activity = AppManager.getAppManager().firstActivity();
        if (activity == null) {
            return;
        }
        Uri deepLink = AppLinks.getTargetUrlFromInboundIntent(activity, activity.getIntent());
        if (deepLink != null) {
            //jump to deep_link page
            jumpToSchemeUrl(deepLink, false);
        } else {
            AppLinkData.fetchDeferredAppLinkData(activity, new AppLinkData.CompletionHandler() {
                @Override
                public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
                    // A result without a target URI is handled the same as no deferred link at
                    // all.
                    if (appLinkData != null && appLinkData.getTargetUri() != null) {
                        jumpToSchemeUrl(appLinkData.getTargetUri(), true);
                    } else {
                        if (needRecommend) {
                            activity.startActivity(new Intent(activity, UserRecommendationActivity.class));
                        }
                    }
                }
            });
        }
    }

}
