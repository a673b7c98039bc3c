/*
 * Sets up process-wide services at startup and reacts when the app moves between foreground and
 * background. onCreate initialises the Facebook and Firebase SDKs and publishes the instance
 * through mApplication, which getAppContext and isBackground depend on. The listener registered in
 * attachBaseContext requests popups for logged-in users. From the second logged-in foreground
 * onward, it also checks for a pending deep link, uploads it as an event and opens it. A static
 * block installs the default pull-to-refresh header and footer.
 */
package com.ixderen.read.favoread.config;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.FirebaseApp;
import com.huntmobi.web2app.hm;
import com.huntmobi.web2app.utils.OutNetCallback;
import com.ixderen.read.favoread.R;
import com.ixderen.read.favoread.newreader.ReadActivity;
import com.ixderen.read.favoread.utils.AppFrontBackHelper;
import com.ixderen.read.favoread.utils.CustomerSchemeUtils;
import com.ixderen.read.favoread.utils.HttpUtils;
import com.ixderen.read.favoread.utils.LocalDataUploadUtils;
import com.ixderen.read.favoread.utils.PopManager;
import com.ixderen.read.favoread.utils.StringUtil;
import com.ixderen.read.favoread.utils.Utils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.LitePalApplication;

public class ReaderApplication extends LitePalApplication {

    /**
     * Set only in onCreate, so getAppContext returns null before that.
     */
    public static Application mApplication;
    public static Boolean isFirstLaunch = false;
    /**
     * Nothing in this class resets this flag, so once it is set every later logged-in foreground
     * runs the deep-link check.
     */
    public static boolean isOperHumbeOper = false;

    public static boolean isPopInvalidUser = false;

    public static Context getAppContext() {
        return mApplication;
    }

    /**
     * The first process whose name equals the package decides the result: true unless its
     * importance is IMPORTANCE_FOREGROUND. If no process matches, the method returns false.
     */
    public static boolean isBackground() {
        ActivityManager activityManager = (ActivityManager) mApplication.getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(mApplication.getPackageName())) {
                if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        return false;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Registered in attachBaseContext, which runs before any activity starts. The callbacks
        // read mApplication, which is assigned in onCreate.
        new AppFrontBackHelper().register(this, new AppFrontBackHelper.OnAppStatusListener() {
            @Override
            public void onFront() {
                // Popup and deep-link handling require a login token. An empty token skips both
                // but still activates the Facebook app-event logger below.
                if (!StringUtil.isEmpty(Utils.getToken(mApplication))){
                    PopManager.getInstance().requestAndShowPop();
                    // 首次回到前台只做标记，之后才检查深度链接
                    if(isOperHumbeOper){
                        checkHumbeDeeplink();
                    }else {
                        isOperHumbeOper=true;
                    }
                }
                AppEventsLogger.activateApp(mApplication);
            }

            @Override
            public void onBack() {
                PopManager.getInstance().dismissPop();
            }

        });

    }

    private void checkHumbeDeeplink() {
        Utils.printLogByE("ReaderParams", "我走了回到前台的init");
        hm.GetPageData(new OutNetCallback() {
            @Override
            public void callbackDealwith(Object data) {
                // The result is handled on the Android main thread because it reads the current
                // activity and may start navigation.
                AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                    @Override
                    public void run() {
                        String[] AdvData = hm.AdvDataRead();
                        if((AdvData!=null)&&(AdvData.length>0)){
                            String deeplinkUrl=AdvData[0];
                            if(!TextUtils.isEmpty(deeplinkUrl)){
                                if(deeplinkUrl.contains("nt://")){
                                    Activity currentActivity =AppManager.getAppManager().currentActivity();
                                    // With no current activity there is nothing to navigate from,
                                    // and an open ReadActivity is never replaced by the deep link.
                                    if(currentActivity!=null){
                                        if(currentActivity instanceof ReadActivity){
                                            return;
                                        }
                                    }else {
                                        return;
                                    }
                                    Map<String,Object> deeplinkMap=new HashMap<>();
                                    deeplinkMap.put("deeplink",deeplinkUrl);
                                    // With two or more elements, the second is also uploaded as
                                    // ad_id; with one, only deeplink is sent.
                                    if(AdvData.length>1){
                                        deeplinkMap.put("ad_id",AdvData[1]);
                                    }
                                    LocalDataUploadUtils.uploadLocalEventToServer(currentActivity,"hm_deeplink_fetched",HttpUtils.getGson().toJson(deeplinkMap));
                                    CustomerSchemeUtils.SchemeTo(currentActivity,Uri.parse(deeplinkUrl));
                                }
                            }
                        }
                    }
                });
            }
            @Override
            public void UpdateW2aDataEvent(String msg) {

            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Auto-init and advertiser-ID collection are enabled before fullyInitialize so they apply
        // to that initialisation.
        FacebookSdk.setAutoInitEnabled(true);
        FacebookSdk.setAdvertiserIDCollectionEnabled(true);
        FacebookSdk.fullyInitialize();
        FirebaseApp.initializeApp(getApplicationContext());
        mApplication = this;
    }

    //设置 header布局文件
    static {
        // Runs when the class loads, before onCreate, so every SmartRefreshLayout without its own
        // header or footer uses these. The header sets transparent and mainBgColor as its primary
        // colours, and the footer uses a drawable size of 20.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                layout.setPrimaryColorsId(R.color.transparent, R.color.mainBgColor);//全局设置主题颜色
                return new ClassicsHeader(context);
            }
        });

        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                //指定为经典Footer
                return new ClassicsFooter(context).setDrawableSize(20);
            }
        });
    }

}
