package com.ixderen.read.favoread.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.ixderen.read.favoread.activity.SplashActivity;
import com.ixderen.read.favoread.activity.WebViewActivity;
import com.ixderen.read.favoread.bean.ReadPointBean;
import com.ixderen.read.favoread.config.AppManager;
import com.ixderen.read.favoread.config.ReaderApplication;
import com.ixderen.read.favoread.eventbus.SystemSettingUpdated;
import com.ixderen.read.favoread.http.ReaderParams;

import org.greenrobot.eventbus.EventBus;

/**
 * Fetches the system settings and the pop-up message when the app comes to the front. The
 * settings land in mSystemSetting (null until the first reply) and SystemSettingUpdated is
 * posted; a message is shown until the user has answered it once (its id is remembered), and
 * closed when the app goes to the back.
 */
public class PopManager {

    private static final String POP_URL = "https://api.reader-app.example/message/user-red-point";
    private static PopManager instance;
    /**
     * Read by screens on SystemSettingUpdated. A reply without settings leaves the previous value
     * in place.
     */
    public ReadPointBean.SystemSetting mSystemSetting;
    /**
     * At most one pop is kept at a time.
     */
    private Dialog mPopDialog;

    public static PopManager getInstance() {
        if (instance == null) {
            instance = new PopManager();
        }
        return instance;
    }

    public void requestAndShowPop() {
        ReaderParams params = new ReaderParams(ReaderApplication.getAppContext());
        HttpUtils.getInstance().sendRequestRequestParams3(POP_URL, params.generateParamsJson(), false, new HttpUtils.ResponseListener() {
            @Override
            public void onResponse(String result) {
                ReadPointBean bean = HttpUtils.getGson().fromJson(result, ReadPointBean.class);
                // The event is posted only when a reply replaces the settings.
                if (bean.getSystem_setting() != null) {
                    mSystemSetting = bean.getSystem_setting();
                    EventBus.getDefault().post(new SystemSettingUpdated());
                }
                // Also reached without settings; showPop drops a null message.
                showPop(bean.getMessage());
            }

            @Override
            public void onErrorResponse(String errorMsg) {
            }
        });
    }

    private void showPop(final ReadPointBean.Message message) {
        // The pop goes on whichever activity AppManager reports as current.
        final Activity activity = AppManager.getAppManager().currentActivity();
        if (message == null || activity == null
                || (StringUtil.isEmpty(message.getTitle()) && StringUtil.isEmpty(message.getContent()))) {
            return;
        }
        // Only the last answered id is stored. A newer message replaces it, and an older one would
        // show again.
        final String id = String.valueOf(message.getId());
        if (id.equals(AppPrefs.getSharedString(activity, "pop_id"))) {
            return;
        }
        // A closing screen, like the splash screen once the next one opens, would take the pop with it: it waits.
        if (activity.isFinishing() || activity instanceof SplashActivity) {
            // The activity is looked up again on each try. Retries continue every 300 ms on the
            // main thread for as long as the current screen is finishing or is the splash screen.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    showPop(message);
                }
            }, 300);
            return;
        }
        // Any pop still open is closed first.
        dismissPop();
        // Counts as seen once the user answers it; a pop closed with the app going to the back comes again.
        DialogInterface.OnClickListener seen = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Either button marks the message as seen; only the positive one follows the link.
                AppPrefs.putSharedString(activity, "pop_id", id);
                if (which == DialogInterface.BUTTON_POSITIVE && StringUtil.isNotEmpty(message.getUrl())) {
                    openUrl(activity, message.getUrl());
                }
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(message.getTitle())
                .setMessage(message.getContent())
                .setPositiveButton(android.R.string.ok, seen)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Back or a touch outside also counts as an answer. dismiss() does not
                        // call this.
                        AppPrefs.putSharedString(activity, "pop_id", id);
                    }
                });
        // Without a link, only OK is offered.
        if (StringUtil.isNotEmpty(message.getUrl())) {
            builder.setNegativeButton(android.R.string.cancel, seen);
        }
        mPopDialog = builder.show();
        // Lets dismissPop check whether this pop's activity is already destroyed.
        mPopDialog.setOwnerActivity(activity);
    }

    /**
     * Web addresses open in the app's web page; other links (the app's own scheme) go to their
     * screen.
     */
    private void openUrl(Activity activity, String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            // WebViewActivity reads the address from the "result" extra.
            activity.startActivity(new Intent(activity, WebViewActivity.class).putExtra("result", url));
        } else {
            CustomerSchemeUtils.SchemeTo(activity, Uri.parse(url));
        }
    }

    public void dismissPop() {
        // A pop whose activity is already destroyed went with its window.
        if (mPopDialog != null && mPopDialog.isShowing() && !mPopDialog.getOwnerActivity().isDestroyed()) {
            mPopDialog.dismiss();
        }
        // Cleared even when no dismiss was needed, so no old dialog is held.
        mPopDialog = null;
    }
}
