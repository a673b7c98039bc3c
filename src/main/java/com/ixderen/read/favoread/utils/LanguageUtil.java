package com.ixderen.read.favoread.utils;

import android.content.Context;

public class LanguageUtil {

    /**
     * The string in the context's current locale.
     */
    public static String getString(Context context, int resId) {
        // Goes through this context's resources, so a context with its own locale gets that
        // locale's text.
        return context.getResources().getString(resId);
    }
}
