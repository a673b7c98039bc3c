/*
 * Handles a push that opened the app. handleFCMMsg reads url and push_id from the extras of the
 * first activity's launch intent and reports the push_id to the server. After a delay it posts a
 * ToActivity event so a subscriber can navigate to the URL. A single shared instance is created
 * lazily by getInstance.
 */
package com.ixderen.read.favoread.push;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import com.ixderen.read.favoread.config.AppManager;
import com.ixderen.read.favoread.eventbus.ToActivity;
import com.ixderen.read.favoread.http.ReaderParams;
import com.ixderen.read.favoread.utils.HttpUtils;
import com.ixderen.read.favoread.utils.StringUtil;

import org.greenrobot.eventbus.EventBus;

public class FCMHandle {
    private static FCMHandle manager;

    public static FCMHandle getInstance() {
        if (manager == null) {
            synchronized (FCMHandle.class) {
                if (manager == null) {
                    manager = new FCMHandle();
                }
            }
        }
        return manager;
    }

    /**
     * Fire-and-forget report that the push was opened; both callbacks ignore the result, so a
     * failed report is silent.
     */
    private void uploadPushData(Context context, String push_id) {
        String remoteURL = "https://api.bookstore.example/message/push-open";
        ReaderParams paramsBase = new ReaderParams(context);
        paramsBase.putExtraParams("push_id", push_id);
        String json = paramsBase.generateParamsJson();

        HttpUtils.getInstance().sendRequestRequestParams3(remoteURL, json, false, new HttpUtils.ResponseListener() {

            @Override
            public void onErrorResponse(String errorMsg) {
            }

            @Override
            public void onResponse(String response) {
            }
        });
    }


    public void handleFCMMsg() {
        //获取Activty对象
        Activity activity = AppManager.getAppManager().firstActivity();
        // firstActivity() must return an activity here, or getIntent throws.
        Intent intent = activity.getIntent();
        //获取Intent携带的数据Extras
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            String url = bundle.getString("url");
            String push_id = bundle.getString("push_id");
            if (StringUtil.isNotEmpty(push_id)) {
                uploadPushData(activity, push_id);
            }
            // Only a null url skips navigation; an empty url is still parsed and posted. The
            // no-argument Handler binds to the calling thread's Looper, so this must run on a
            // thread that has one, such as the main thread. The event fires 2000 ms later.
            if (url != null) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new ToActivity((Uri.parse(url)), push_id));
                    }
                }, 2000);
            }
        }
    }
}
