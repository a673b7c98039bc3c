/*
 * Loads and shows a rewarded video ad through the Google Mobile Ads SDK, held in one shared
 * instance so the loaded ad is kept between calls. loadTaskAd fills taskAd asynchronously and, for
 * some load errors, schedules retries five seconds apart. showTaskAd displays whatever ad is
 * loaded on the current activity and reports the reward and the dismissal to a
 * ReadAsFinishListener. Each dismissal clears taskAd and starts the next load, so loadTaskAd needs
 * to run once before the first showTaskAd can show anything.
 */
package com.ixderen.read.favoread.utils;

import android.app.Activity;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.ixderen.read.favoread.R;
import com.ixderen.read.favoread.config.AppManager;
import com.ixderen.read.favoread.config.ReaderApplication;

public class AdmobAdsManager {

    private static AdmobAdsManager manager;
    private RewardedAd readAd, taskAd;

    int readAdRetryCount = 0;
    int taskAdRetryCount = 0;

    private final int Max_Retyr_times = 5;

    /**
     * Creates the shared instance on the first call and returns that same instance on every later
     * call.
     */
    public static AdmobAdsManager getInstance() {
        if (manager == null) {
            manager = new AdmobAdsManager();
        }
        return manager;
    }

    /**
     * The load is asynchronous and the result arrives in the callback, not as a return value, so
     * taskAd stays null until onAdLoaded runs.
     */
    public void loadTaskAd() {

        AdRequest adRequest = new AdRequest.Builder().build();

        RewardedAd.load(ReaderApplication.getAppContext(), "YOUR_ADMOB_REWARDED_AD_UNIT_ID",
                adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // With no ad to show, showTaskAd shows the loading toast until a later
                        // load succeeds.
                        taskAd = null;
                        // Only error codes 9, 3 and 2 lead to a retry; any other code ends loading
                        // here until loadTaskAd is called again.
                        if (loadAdError.getCode() == 9
                                || loadAdError.getCode() == 3
                                || loadAdError.getCode() == 2) {
                            //retry loading ad
                            if (taskAdRetryCount >= Max_Retyr_times) {
                                // The count reaches 5 after the fifth retry, so one first attempt
                                // plus five retries are made; resetting to zero gives a later call
                                // to loadTaskAd a fresh run of five.
                                taskAdRetryCount = 0;
                                return;
                            }
                            // Handler() uses the looper of the thread running this callback; the
                            // retry runs 5000 ms later and bumps the count right after starting
                            // the next load.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    loadTaskAd();
                                    taskAdRetryCount++;
                                }
                            }, 5000);
                        }
                    }

                    @Override
                    public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                        taskAd = rewardedAd;
                    }
                });
    }


    /**
     * If no ad is ready, a toast with the ad_loading string is shown and the listener is never
     * called.
     */
    public void showTaskAd(ReadAsFinishListener finishListener) {
        if (taskAd == null) {
            ToastUtil.showToast(ReaderApplication.getAppContext(), LanguageUtil.getString(ReaderApplication.getAppContext(), R.string.ad_loading));
            return;
        }
        taskAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent();
                // A rewarded ad object can be shown only once, so the used ad is dropped and a new
                // one is requested before the listener runs.
                taskAd = null;
                loadTaskAd();
                if (finishListener != null) {
                    finishListener.onDismiss();
                }
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                super.onAdFailedToShowFullScreenContent(adError);
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public void onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent();
            }
        });
        // The ad is shown over whichever activity AppManager reports as current at this moment.
        Activity activity = AppManager.getAppManager().currentActivity();
        taskAd.show(activity, new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                // finishListener may be null; then the reward and the dismissal happen without any
                // callback.
                if (finishListener != null) {
                    finishListener.onEarnedReward();
                }
            }
        });
    }

    /**
     * Callbacks from showTaskAd: onEarnedReward when the SDK grants the reward, and onDismiss when
     * the ad closes.
     */
    public interface ReadAsFinishListener {
        void onDismiss();

        void onEarnedReward();
    }
}
