package com.ixderen.read.favoread.newreader.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * Cover turn (also used for SLIDE): the turning page slides over the page under it, with a shadow
 * along its edge.
 */
public class CoverPageAnim extends HorizonPageAnim {
    private final GradientDrawable mShadow = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
            new int[]{0x66000000, 0x00000000});

    public CoverPageAnim(int w, int h, View view, OnPageChangeListener listener) {
        super(w, h, view, listener);
    }

    @Override
    protected void drawTurn(Canvas canvas, Bitmap under, Bitmap turning, int d) {
        canvas.drawBitmap(under, 0, 0, null);
        // d runs from -width to 0, so the turning page's right edge sits at width + d.
        canvas.drawBitmap(turning, d, 0, null);
        int edge = mScreenWidth + d;
        // A 30 px shadow lies just right of that edge, over the page beneath. For example, with
        // width 1080 and d = -300 it spans 780..810.
        mShadow.setBounds(edge, 0, edge + 30, mScreenHeight);
        mShadow.draw(canvas);
    }
}
