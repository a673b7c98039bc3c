/*
 * Converts dp to pixels as an unrounded float, unlike Utils.dip2px, which rounds to an int.
 */
package com.ixderen.read.favoread.utils;

import android.content.Context;

public class DimensionPixelUtil {

    /**
     * dp to pixels, unrounded.
     */
    public static float dip2px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
