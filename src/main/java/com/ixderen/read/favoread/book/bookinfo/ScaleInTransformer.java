package com.ixderen.read.favoread.book.bookinfo;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Shrinks pages as they move off centre, down to MIN_SCALE one page away.
 */
public class ScaleInTransformer implements ViewPager2.PageTransformer {
    static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(@NonNull View page, float position) {
        // Example: position 0.5 gives 1 - 0.15 * 0.5 = 0.925; any position of 1 or more either way
        // gives 0.85.
        float scale = 1 - (1 - MIN_SCALE) * Math.min(1f, Math.abs(position));
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
