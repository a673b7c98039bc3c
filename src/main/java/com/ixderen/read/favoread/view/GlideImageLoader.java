/*
 * Static Glide helpers. The three rounded-corner entry points share one loader, which converts the
 * radius to pixels, crops to fill, rounds the corners and optionally sets the placeholder. Avatars
 * get a circle crop instead.
 */
package com.ixderen.read.favoread.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide helpers for covers, banners and avatars. Radii are in dp; covers show a grey placeholder
 * while loading.
 */
public class GlideImageLoader {

    public static void setRadiusCacheImage(Context context, int radius, String url, ImageView imageView) {
        load(context, radius, url, imageView, true);
    }

    public static void setRadiusCacheImageWithoutPlaceholder(Context context, int radius, String url, ImageView imageView) {
        load(context, radius, url, imageView, false);
    }

    public static void setRadiusBannerImage(Context context, int radius, String url, ImageView imageView) {
        load(context, radius, url, imageView, true);
    }

    public static void setHeadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    private static void load(Context context, int radius, String url, ImageView imageView, boolean placeholder) {
        // Dp-to-pixel conversion that truncates and is floored at 1, because RoundedCorners
        // rejects a zero radius. For example, 8 dp at density 2.0 gives 16 px, and 0 dp gives 1
        // px.
        int px = Math.max(1, (int) (radius * context.getResources().getDisplayMetrics().density));
        // Transforms apply in order, so the image is cropped to the view's shape before its
        // corners are rounded.
        RequestOptions options = new RequestOptions().transform(new CenterCrop(), new RoundedCorners(px));
        if (placeholder) {
            options = options.placeholder(new ColorDrawable(Color.LTGRAY));
        }
        Glide.with(context).load(url).apply(options).into(imageView);
    }
}
