/*
 * Builds filled rectangle drawables with a stroke; the four corner radii and the stroke width are
 * given in dp and converted to rounded pixels.
 */
package com.ixderen.read.favoread.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class MyShape {

    /**
     * A filled rectangle with a stroke; corner radii (top-left, top-right, bottom-right,
     * bottom-left) and stroke width in dp.
     */
    public static Drawable setMyshapeStroke(Context context, int topLeft, int topRight, int bottomRight, int bottomLeft,
                                            int strokeWidth, int strokeColor, int fillColor) {
        float tl = Utils.dip2px(context, topLeft), tr = Utils.dip2px(context, topRight);
        float br = Utils.dip2px(context, bottomRight), bl = Utils.dip2px(context, bottomLeft);
        GradientDrawable drawable = new GradientDrawable();
        // GradientDrawable takes an x and a y radius for each corner, clockwise from top-left, so
        // each value appears twice. For example, 8 dp at density 2 gives 16 px for both.
        drawable.setCornerRadii(new float[]{tl, tl, tr, tr, br, br, bl, bl});
        drawable.setColor(fillColor);
        drawable.setStroke(Utils.dip2px(context, strokeWidth), strokeColor);
        return drawable;
    }
}
