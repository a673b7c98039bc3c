/*
 * Shows short toasts from any thread by posting work to the main looper of the application context
 * taken from ReaderApplication. One shared Toast is kept in mToast. Each show cancels the previous
 * toast before making a new one, so rapid calls replace messages rather than queue them. hide
 * cancels whichever toast was shown last, on the calling thread.
 */
package com.ixderen.read.favoread.utils;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.ixderen.read.favoread.config.ReaderApplication;

public class ToastUtil {
    private boolean canceled = true;
    private static Toast mToast;
    public static void hide() {
        if(mToast != null){
            mToast.cancel();
        }
    }


    public static void showToast(Context context, final String message) {
        final Context appContext = ReaderApplication.getAppContext();
        // Posting to the main looper lets background threads call this method, because the toast
        // is created and shown on the main thread.
        Handler handler = new Handler(appContext.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Any failure while creating or showing the toast is printed and otherwise
                // ignored.
                try {
                    if(mToast!=null){
                        mToast.cancel();
                    }
                    mToast = Toast.makeText(appContext, message, Toast.LENGTH_SHORT);
                    mToast.show();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * resId is a string resource id, so it goes to the resource overload of makeText.
     */
    public static void showToast(Context context, final int resId) {
        final Context appContext = ReaderApplication.getAppContext();
        Handler handler = new Handler(appContext.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if(mToast!=null){
                        mToast.cancel();
                    }
                    // The toast is made from the application context, not from the context
                    // argument.
                    mToast = Toast.makeText(appContext, resId, Toast.LENGTH_SHORT);
                    mToast.show();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
}
