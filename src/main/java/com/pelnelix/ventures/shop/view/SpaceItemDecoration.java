package com.pelnelix.ventures.shop.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Space around each item of a list: horizontal px split between its left and right, vertical px
 * between its top and bottom.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int horizontal;
    private final int vertical;

    public SpaceItemDecoration(int horizontal, int vertical) {
        this.horizontal = horizontal;
        this.vertical = vertical;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Neighbouring items' halves add up to the full space between them. For odd values the
        // extra px goes right and bottom: horizontal 5 gives left 2, right 3.
        outRect.set(horizontal / 2, vertical / 2, horizontal - horizontal / 2, vertical - vertical / 2);
    }
}
