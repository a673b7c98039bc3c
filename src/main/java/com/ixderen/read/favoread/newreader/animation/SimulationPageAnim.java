package com.ixderen.read.favoread.newreader.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * Page curl as a simple fold: the turning page's outer edge is pulled to width + d, so it folds
 * along the line halfway between that edge and the right side. The folded strip shows its back
 * (the mirrored page, dimmed) and the page under it shows on the right of the fold.
 */
public class SimulationPageAnim extends HorizonPageAnim {
    private final GradientDrawable mFoldShadow = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
            new int[]{0x55000000, 0x00000000});
    private final GradientDrawable mBackShadow = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT,
            new int[]{0x44000000, 0x11000000});

    public SimulationPageAnim(int w, int h, View view, OnPageChangeListener listener) {
        super(w, h, view, listener);
    }

    @Override
    protected void drawTurn(Canvas canvas, Bitmap under, Bitmap turning, int d) {
        int edge = mScreenWidth + d;
        // The fold lies halfway between the edge and the right side. For example, with width 1080
        // and d = -400, the edge is 680 and the fold 880.
        int fold = mScreenWidth + d / 2;
        canvas.drawBitmap(under, 0, 0, null);
        // The fold shadow falls on the uncovered page, just right of the fold.
        mFoldShadow.setBounds(fold, 0, fold + 40, mScreenHeight);
        mFoldShadow.draw(canvas);

        canvas.save();
        canvas.clipRect(0, 0, fold, mScreenHeight);
        // Only the part left of the fold still lies flat.
        canvas.drawBitmap(turning, 0, 0, null);
        canvas.restore();

        // The back of the folded strip: the strip right of the fold, mirrored onto its left.
        canvas.save();
        // Since d <= 0, the edge never lies right of the fold.
        canvas.clipRect(edge, 0, fold, mScreenHeight);
        canvas.save();
        // Mirroring about x = fold maps fold..width onto 2*fold - width..fold, and 2*fold - width
        // is width + d, the edge.
        canvas.scale(-1, 1, fold, 0);
        canvas.drawBitmap(turning, 0, 0, null);
        canvas.restore();
        mBackShadow.setBounds(edge, 0, fold, mScreenHeight);
        mBackShadow.draw(canvas);
        canvas.restore();
    }
}
