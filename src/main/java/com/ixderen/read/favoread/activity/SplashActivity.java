/*
 * Decides how the launch screen hands off to MainActivity. If a token is stored, a JUMP_TO_MAIN
 * message is sent after 300 ms. With no token, it clears the SD card root, reads the advertising
 * ID on a worker thread, logs in by device, and sends JUMP_TO_MAIN only when that login succeeds.
 * When online, operHumBeData first sets humbeLinkStatus to 1 until its callback reaches
 * operDeepLinkData. If JUMP_TO_MAIN arrives while the status is still 1, the launch is deferred to
 * whichever comes first: that callback or a 6-second timeout. Every path that opens MainActivity
 * stops early while ReaderApplication.isPopInvalidUser is true.
 */
package com.ixderen.read.favoread.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;

import butterknife.ButterKnife;

import com.huntmobi.web2app.bean.AttributionInfo;
import com.huntmobi.web2app.hm;
import com.huntmobi.web2app.utils.DataCallback;
import com.ixderen.read.favoread.MainActivity;
import com.ixderen.read.favoread.R;
import com.ixderen.read.favoread.bean.LoginInfo;
import com.ixderen.read.favoread.config.AppManager;
import com.ixderen.read.favoread.config.ReaderApplication;
import com.ixderen.read.favoread.dialog.NoNetDialog;
import com.ixderen.read.favoread.http.ReaderParams;
import com.ixderen.read.favoread.newreader.manager.ReadSettingManager;
import com.ixderen.read.favoread.newreader.page.PageMode;
import com.ixderen.read.favoread.push.FCMHandle;
import com.ixderen.read.favoread.utils.AdvertisingIdClient;
import com.ixderen.read.favoread.utils.AppPrefs;
import com.ixderen.read.favoread.utils.CustomerSchemeUtils;
import com.ixderen.read.favoread.utils.DeeplinkManager;
import com.ixderen.read.favoread.utils.FileManager;
import com.ixderen.read.favoread.utils.HttpUtils;
import com.ixderen.read.favoread.utils.InternetUtils;
import com.ixderen.read.favoread.utils.LocalDataUploadUtils;
import com.ixderen.read.favoread.utils.PopManager;
import com.ixderen.read.favoread.utils.StringUtil;
import com.ixderen.read.favoread.utils.Utils;

import java.util.Arrays;
import java.util.HashMap;

public class SplashActivity extends BaseActivity {
    private static final String HM_GATEWAY = "https://www.attribution-gateway.example";
    /**
     * Message codes for handler; each one needs a case there, because the default branch throws
     * IllegalStateException.
     */
    private final int JUMP_TO_MAIN = 1;
    private final int FETCH_DEEPLINK = 2;
    private final int JUMP_TO_MAIN_DD_HUMBE = 4;//DD HumBe
    /**
     * Moves to 1 in operHumBeData and to 2 or 3 in operDeepLinkData; nothing resets it to 0, so 0
     * remains only when initViews found no network.
     */
    private int humbeLinkStatus = 0; //0（未请求humbe归因） 1(humbe归因请求中)  2（深链为nt://）  3（其他深链或数据为空）
    /**
     * Written on the worker thread in fetchAAIDAndLogin and read on the UI thread; it stays unset
     * if the lookup throws.
     */
    String advertisingId;
    /**
     * Index 0 is parsed as the deep link URI and the optional index 1 is sent as ad_id; it is only
     * assigned when the callback data is non-empty.
     */
    private String[] deepLinkData;
    /**
     * Set when JUMP_TO_MAIN fires while status is still 1, cleared when the fallback opens
     * MainActivity. It tells operDeepLinkData that it, not the handler, must start MainActivity.
     */
    private boolean isSkipMain = false;  //判断如果进入主页面时，数据没回来是否需要拦截

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Fires 6000 ms after a deferred JUMP_TO_MAIN if operDeepLinkData has not removed
                // it; the status is then usually still 1, so openBook is true and deeplink() runs.
                case JUMP_TO_MAIN_DD_HUMBE:  //超时之后拉取dd humbe数据之后接着跳转
                    Utils.hideLoadingDialog();
                    if (ReaderApplication.isPopInvalidUser) {
                        return;
                    }
                    isSkipMain = false;
                    Intent mainIntent = new Intent(SplashActivity.this, MainActivity.class);
                    if (humbeLinkStatus == 2) {
                        mainIntent.putExtra("openBook", false);
                    } else {
                        mainIntent.putExtra("openBook", true);
                        deeplink();
                    }
                    startActivity(mainIntent);
                    finish();
                    break;
                case JUMP_TO_MAIN:
                    // Status 0 means attribution was never started, so MainActivity opens with no
                    // extras.
                    if (humbeLinkStatus == 0) {
                        if (ReaderApplication.isPopInvalidUser) {
                            return;
                        }
                        startActivity(new Intent(SplashActivity.this, MainActivity.class));
                        finish();
                    } else if (humbeLinkStatus == 1) { //humbe数据还没有回来，直接拦截显示loading，等数据回来或超时之后再跳转到mainactivity

                        // Hands the launch over to operDeepLinkData, with JUMP_TO_MAIN_DD_HUMBE as
                        // the fallback if no data arrives within 6000 ms.
                        isSkipMain = true;
                        handler.sendEmptyMessageDelayed(JUMP_TO_MAIN_DD_HUMBE, 6000);
                        Utils.showLoadingDialog(SplashActivity.this);

                    } else {      //后面的情况 拉取humbe数据不打扰用户
                        if (ReaderApplication.isPopInvalidUser) {
                            return;
                        }
                        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                        if (humbeLinkStatus == 2) {
                            intent.putExtra("openBook", false);
                        } else {
                            intent.putExtra("openBook", true);
                            deeplink();
                        }
                        startActivity(intent);
                        // realOperDeepLinkData runs its work 300 ms later against AppManager's
                        // current activity at that moment, not this one, which is finishing.
                        if (deepLinkData != null && deepLinkData.length > 0) {
                            realOperDeepLinkData();
                        }
                        finish();
                    }
                    break;
                case FETCH_DEEPLINK:
                    // isFirstLaunch was set by initViews: true only when no token was stored.
                    if (ReaderApplication.isFirstLaunch) {//调用一次主动获取deeplink的方法
                        DeeplinkManager.getInstance().fetchDepthAndDeferDeeplink(true);
                    } else {
                        DeeplinkManager.getInstance().fetchDepthAndDeferDeeplink(false);
                    }
                    break;
                default:
                    throw new IllegalStateException("Unexpected value: " + msg.what);
            }
        }
    };

    /**
     * Schedules FETCH_DEEPLINK 500 ms later, but only when a token is saved; on first launch
     * loginWithDevice stores the token before JUMP_TO_MAIN is sent, so it is present by then.
     */
    private void deeplink() {
        //调用一次主动获取deeplink的方法
        String token = Utils.getToken(SplashActivity.this);
        if (!StringUtil.isEmpty(token)) {
            handler.sendEmptyMessageDelayed(FETCH_DEEPLINK, 500);
        }
    }

    //dd humbe归因处理
    private void operDeepLinkData(String[] deepLinkData) {
        Utils.hideLoadingDialog();
        if (handler.hasMessages(JUMP_TO_MAIN_DD_HUMBE)) {
            handler.removeMessages(JUMP_TO_MAIN_DD_HUMBE);
        }
        if (deepLinkData != null && deepLinkData.length > 0) {
            this.deepLinkData = deepLinkData;
            String deepLink = deepLinkData[0];
            if (!TextUtils.isEmpty(deepLink) && deepLink.contains("nt://")) {//nt://deeplink
                humbeLinkStatus = 2;
            } else {  //humbe
                humbeLinkStatus = 3;
            }

            // Only acts if the handler already deferred the launch; otherwise the stored status
            // and data are used later by JUMP_TO_MAIN's final branch.
            if (isSkipMain) {
                if (ReaderApplication.isPopInvalidUser) {
                    return;
                }
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                if (humbeLinkStatus == 2) {
                    intent.putExtra("openBook", false);
                } else {
                    intent.putExtra("openBook", true);
                    deeplink();
                }
                startActivity(intent);
                realOperDeepLinkData();
                finish();
            }
        } else {//数据为空直接跳转就可以显示
            // deepLinkData is left unchanged here, and realOperDeepLinkData is not called on this
            // path.
            humbeLinkStatus = 3;
            if (isSkipMain) {
                if (ReaderApplication.isPopInvalidUser) {
                    return;
                }
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                if (humbeLinkStatus == 2) {
                    intent.putExtra("openBook", false);
                } else {
                    intent.putExtra("openBook", true);
                    deeplink();
                }
                startActivity(intent);
                finish();
            }
        }
    }

    //初始化dd humbe归因，token为空时按首次启动处理
    private void operHumBeData(String token) {
        // Set before init starts, so any JUMP_TO_MAIN that arrives meanwhile is deferred rather
        // than launching at once.
        humbeLinkStatus = 1;
        // An empty token (first launch) is passed to Init as true and also sets
        // ReaderApplication.isOperHumbeOper once.
        boolean isOrganic = StringUtil.isEmpty(token);
        if (isOrganic) {
            if (!ReaderApplication.isOperHumbeOper) {
                ReaderApplication.isOperHumbeOper = true;
            }
        }
        Utils.printLogByE("ReaderParams", "我走了第一次启动的init");
        hm.Init(getApplication(), HM_GATEWAY, "CompleteRegistration", isOrganic, getString(R.string.app_name), new DataCallback() {
            @Override
            public void UpdateW2aDataEvent(String s) {

            }

            @Override
            public void CallbackDealwith(String[] strings) {
                // The callback's strings argument is ignored; the data comes from hm.AdvDataRead()
                // instead.
                String[] data = hm.AdvDataRead();//落地页传递的数据
                Utils.printLogByE("ReaderParams", "**********落地页数据：" + Arrays.toString(data));
                AttributionInfo info = hm.GetAttributionInfo();//归因结构体
                if (info != null) {
                    Utils.printLogByE("ReaderParams", "**********归因是否成功：" + info.isAttribution() + "归因类型：" + info.getAttribution_type() + " 归因id：" + info.getExternal_id() + " 用户类型: " + info.getUser_type());
                }
                operDeepLinkData(data);
            }
        });
    }

    //上报落地页深链并跳转
    private void realOperDeepLinkData() {
        // Example: data {"a","b"} uploads {"deeplink":"a","ad_id":"b"} and routes Uri "a"; with
        // one element ad_id is omitted. If there is no current activity after the 300 ms delay,
        // nothing is sent.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Activity topActivity = AppManager.getAppManager().currentActivity();
                if (topActivity == null) {
                    return;
                }
                if (deepLinkData != null && deepLinkData.length > 0) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("deeplink", deepLinkData[0]);
                    if (deepLinkData.length > 1) {
                        params.put("ad_id", deepLinkData[1]);
                    }
                    LocalDataUploadUtils.uploadLocalEventToServer(topActivity, "hm_deeplink_fetched", HttpUtils.getGson().toJson(params));
                    CustomerSchemeUtils.SchemeTo(topActivity, Uri.parse(deepLinkData[0]));
                }
            }
        }, 300);
    }

    /**
     * The ad ID lookup runs off the UI thread, and login then continues on the UI thread of the
     * activity captured before the thread started. Login proceeds even when the lookup throws.
     */
    public void fetchAAIDAndLogin() {
        Activity topActivity = AppManager.getAppManager().currentActivity();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    advertisingId = AdvertisingIdClient.getGoogleAdId(topActivity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                topActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loginWithDevice(advertisingId);
                    }
                });
            }
        }).start();
    }


    @Override
    public int initContentView() {
        return R.layout.activity_splash;
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);
        String token = Utils.getToken(SplashActivity.this);
        // Attribution only starts when online; otherwise humbeLinkStatus stays 0 and JUMP_TO_MAIN
        // launches directly.
        if (InternetUtils.internet(SplashActivity.this)) {
            operHumBeData(token);
        }
        // No token is treated as a first launch: local files are cleared, scroll page mode is set,
        // and the jump waits for the login response.
        if (StringUtil.isEmpty(token)) {
            ReaderApplication.isFirstLaunch = true;
            FileManager.deleteFile(FileManager.getSDCardRoot());
            fetchAAIDAndLogin();
            ReadSettingManager.getInstance().setPageMode(PageMode.SCROLL);
        } else {
            ReaderApplication.isFirstLaunch = false;
            FCMHandle.getInstance().handleFCMMsg();
            handler.sendEmptyMessageDelayed(JUMP_TO_MAIN, 300);
        }
    }

    @Override
    public void initDatas() {

    }

    /**
     * Sends uid "1" and the aaid. On error, NoNetDialog's confirm calls this method again with the
     * field value, so it retries until success. On success it saves the token and uid that
     * deeplink() and later launches read, then sends JUMP_TO_MAIN after 100 ms.
     */
    public void loginWithDevice(String advertisingId) {
        Utils.showLoadingDialog(activity);
        ReaderParams readerParams = new ReaderParams(activity);
        readerParams.putExtraParams("uid", "1");
        readerParams.putExtraParams("aaid", advertisingId);
        String params = readerParams.generateParamsJson();

        HttpUtils.getInstance().sendRequestRequestParams3("https://api.book-service.example/user/device-login", params, false, new HttpUtils.ResponseListener() {
            @Override
            public void onErrorResponse(String error) {
                Utils.hideLoadingDialog();
                NoNetDialog noNetDialog = new NoNetDialog(SplashActivity.this, new NoNetDialog.OnListener() {
                    @Override
                    public void onConfirm() {
                        loginWithDevice(SplashActivity.this.advertisingId);
                    }
                });
                noNetDialog.show();

            }

            @Override
            public void onResponse(String response) {
                Utils.hideLoadingDialog();
                LoginInfo loginInfo = HttpUtils.getGson().fromJson(response, LoginInfo.class);
                AppPrefs.putSharedString(activity, "token", loginInfo.getUser_token());
                AppPrefs.putSharedString(activity, "uid", String.valueOf(loginInfo.getUid()));
                PopManager.getInstance().requestAndShowPop();
                handler.sendEmptyMessageDelayed(JUMP_TO_MAIN, 100);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Drops every pending message and the posted deep-link runnable, and clears
            // isSkipMain, so a late callback cannot open MainActivity after back is pressed; super
            // still gets the key.
            handler.removeCallbacksAndMessages(null);
            isSkipMain = false;
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
