package com.ixderen.read.favoread.view;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Grid that measures to the full height of its rows (GridLayoutManager's auto-measure).
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    /**
     * This adds nothing to GridLayoutManager. The full-height measuring is GridLayoutManager's own
     * auto-measure.
     */
    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
