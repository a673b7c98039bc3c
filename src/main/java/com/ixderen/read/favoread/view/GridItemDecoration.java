package com.ixderen.read.favoread.view;

import android.content.Context;

import androidx.recyclerview.widget.DividerItemDecoration;

/**
 * Divider between rows (orientation 1 = vertical) drawn with the drawable given to setDrawable.
 */
public class GridItemDecoration extends DividerItemDecoration {

    /**
     * orientation is passed through unchanged: 0 for horizontal, 1 for vertical.
     */
    public GridItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
