/*
 * Reads the display's width and height in pixels once, in the constructor, from the given
 * context's display metrics.
 */
package com.ixderen.read.favoread.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size in pixels, as the context's display reports it when getInstance is called.
 */
public class ScreenSizeUtils {

    private final int screenWidth;
    private final int screenHeight;

    private ScreenSizeUtils(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    public static ScreenSizeUtils getInstance(Context context) {
        // Builds a new object on every call, so sizes are read again each time and never reused
        // from an earlier call.
        return new ScreenSizeUtils(context);
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }
}
