package com.ixderen.read.favoread.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Space after each item: to its right in a horizontal list, below it in a vertical one, and both
 * in any other layout (the flowing hot-word chips).
 */
public class HorizontalItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public HorizontalItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager, so grids take this branch and get space
        // on one side only.
        if (manager instanceof LinearLayoutManager) {
            boolean horizontal = ((LinearLayoutManager) manager).getOrientation() == RecyclerView.HORIZONTAL;
            outRect.set(0, 0, horizontal ? space : 0, horizontal ? 0 : space);
        } else {
            // Other managers, such as MyLayoutManager, get space on both sides, so chips are
            // parted across and down.
            outRect.set(0, 0, space, space);
        }
    }
}
