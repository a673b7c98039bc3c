/*
 * WebView subclass whose every constructor passes its context through getFixedContext first. On
 * API 21 and 22 that context is replaced by one built from a new default Configuration, and on all
 * other versions it is used unchanged.
 */
package com.ixderen.read.favoread.activity.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

public class LollipopFixedWebView extends WebView {

    /**
     * On API 21 and 22, uses a context created from a fresh configuration.
     */
    public static Context getFixedContext(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // createConfigurationContext derives a new context from the given one, with resources
            // resolved against the blank Configuration instead of the caller's.
            return context.createConfigurationContext(new Configuration());
        }
        return context;
    }


    public LollipopFixedWebView(Context context) {
        super(getFixedContext(context));

    }

    public LollipopFixedWebView(Context context, AttributeSet attrs) {
        super(getFixedContext(context), attrs);
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(getFixedContext(context), attrs, defStyleAttr);
    }

    /**
     * The four-argument WebView constructor only exists from API 21 onward.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LollipopFixedWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(getFixedContext(context), attrs, defStyleAttr, defStyleRes);
    }
}
