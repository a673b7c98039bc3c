package com.ixderen.read.favoread.book.bookinfo;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Shrinks and fades pages as they move off centre, down to MIN_ALPHA one page away.
 */
public class ScaleAlphaPageTransformer extends ScaleInTransformer {
    static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(@NonNull View page, float position) {
        super.transformPage(page, position);
        // Example: position 0 gives alpha 1, 0.5 gives 0.75, and 1 or more stays at 0.5.
        page.setAlpha(1 - (1 - MIN_ALPHA) * Math.min(1f, Math.abs(position)));
    }
}
