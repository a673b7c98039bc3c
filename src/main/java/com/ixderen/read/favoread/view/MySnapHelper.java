package com.ixderen.read.favoread.view;

import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Snaps a horizontal list to the item nearest its centre. The caller attaches a new helper on every
 * bind of a reused list, so the previous helper's fling listener is cleared first. The int the
 * caller passes has no visible meaning and is not used.
 */
public class MySnapHelper extends LinearSnapHelper {

    public MySnapHelper(int type) {
    }

    @Override
    public void attachToRecyclerView(RecyclerView recyclerView) {
        if (recyclerView != null) {
            // LinearSnapHelper throws if the list already has a fling listener, so the previous
            // helper's listener is cleared first.
            recyclerView.setOnFlingListener(null);
        }
        super.attachToRecyclerView(recyclerView);
    }
}
