/*
 * Groups app-wide helpers: one shared progress dialog, login state read from AppPrefs, fixed
 * device and app identifiers, MD5 hashing, logging, and measurements of pixels and screen insets.
 * The dialog is held in a static field, so showing a new one first closes the old one, and hiding
 * it works from anywhere. Login state comes from the stored token alone: a non-empty token means
 * logged in, and clearing the token writes an empty string.
 */
package com.ixderen.read.favoread.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixderen.read.favoread.R;
import com.ixderen.read.favoread.config.ReaderApplication;

import java.io.BufferedReader;
import java.io.StringReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Utils {

    /**
     * The one progress dialog shared by showLoadingDialog and showRechargeDialog, so
     * hideLoadingDialog closes either.
     */
    private static Dialog loadingDialog;

    public static void showLoadingDialog(Activity activity) {
        showProgress(activity, null);
    }

    public static void showRechargeDialog(Activity activity) {
        showProgress(activity, activity == null ? null : activity.getString(R.string.recharge_loading));
    }

    private static void showProgress(Activity activity, String message) {
        // Closes any dialog that is still showing before building a new one, so at most one is
        // open.
        hideLoadingDialog();
        // A null or finishing activity ends up with no dialog at all, because the old one was just
        // cleared.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        LinearLayout layout = new LinearLayout(activity);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        int pad = dip2px(activity, 16);
        layout.setPadding(pad, pad, pad, pad);
        layout.addView(new ProgressBar(activity));
        // Without a message only the spinner shows; with one, the text sits to the spinner's right
        // with a 16 dp gap.
        if (message != null) {
            TextView text = new TextView(activity);
            text.setText(message);
            text.setPadding(pad, 0, 0, 0);
            layout.addView(text);
        }
        loadingDialog = new Dialog(activity);
        // The owner is recorded so hideLoadingDialog can check whether that activity has been
        // destroyed.
        loadingDialog.setOwnerActivity(activity);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setContentView(layout);
        // Touches outside the dialog don't close it, but the back button still can.
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }

    public static void hideLoadingDialog() {
        // A dialog whose activity is already destroyed went with its window.
        if (loadingDialog != null && loadingDialog.isShowing() && !loadingDialog.getOwnerActivity().isDestroyed()) {
            loadingDialog.dismiss();
        }
        // The field is cleared even when the dialog was not dismissed, so a later hide does
        // nothing.
        loadingDialog = null;
    }

    /**
     * The token AppPrefs holds under "token"; "" before the first login.
     */
    public static String getToken(Context context) {
        return AppPrefs.getSharedString(context, "token");
    }

    public static String getUID(Context context) {
        return AppPrefs.getSharedString(context, "uid");
    }

    public static boolean isLogin(Context context) {
        // Only the token is checked, not the uid.
        return !StringUtil.isEmpty(getToken(context));
    }

    public static void clearUserToken() {
        // isLogin reads an empty token as logged out, so this takes effect at once.
        AppPrefs.putSharedString(ReaderApplication.getAppContext(), "token", "");
    }

    public static String getOsType() {
        return "android";
    }

    /**
     * Product line of this app: 1 = novels.
     */
    public static String getProduct() {
        return "1";
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package gives an empty version instead of an exception.
            return "";
        }
    }

    /**
     * The store this build is distributed through.
     */
    public static String getChannelName(Context context) {
        return "google";
    }

    /**
     * Lower-case hex MD5 of the UTF-8 bytes, 32 characters.
     */
    public static String MD5(String text) {
        try {
            // Both checked exceptions become IllegalStateException, since Java requires every
            // platform to support MD5 and UTF-8.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns a negative byte into 0 to 255, and %02x pads it to two
                // digits: byte -1 gives "ff" and byte 10 gives "0a".
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void printLog(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void printLogByE(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 10 dp at density
        // 1.5 is 15.0, giving 15; 3 dp is 4.5, plus 0.5 gives 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(int dp) {
        // Uses the system resources' metrics, so no context is needed.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int spToPx(int sp) {
        // scaledDensity includes the user's font scale, so the pixel size grows with the system
        // text size setting.
        return (int) (sp * Resources.getSystem().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static BufferedReader StringToBufferedReader(String text) {
        return new BufferedReader(new StringReader(text));
    }

    /**
     * Height of the display cutout at the top of the screen, 0 without one.
     */
    public static int GETNotchHeight(Activity activity) {
        // Before Android Q this returns 0 without looking for a cutout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            DisplayCutout cutout = activity.getWindowManager().getDefaultDisplay().getCutout();
            if (cutout != null) {
                return cutout.getSafeInsetTop();
            }
        }
        return 0;
    }

    public static int getNavigationBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        // Looked up by name in the platform's resources, giving 0 when the name is not found. The
        // result is the configured size, whether or not a bar is showing.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
