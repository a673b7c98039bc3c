package com.ixderen.read.favoread.newreader.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * No animation: the new page shows as soon as the drag turns, and the turn ends at once.
 */
public class NonePageAnim extends HorizonPageAnim {

    public NonePageAnim(int w, int h, View view, OnPageChangeListener listener) {
        super(w, h, view, listener);
    }

    @Override
    protected int getDuration() {
        // With zero duration, the scroll started at UP ends on the first frame, so the turn
        // finishes at once.
        return 0;
    }

    @Override
    protected void drawTurn(Canvas canvas, Bitmap under, Bitmap turning, int d) {
        // Ignores d and shows mNext, which holds the new page once the drag has turned.
        canvas.drawBitmap(mNext.bitmap, 0, 0, null);
    }
}
