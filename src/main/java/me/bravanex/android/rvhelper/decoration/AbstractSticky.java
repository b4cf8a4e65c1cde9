/*
 * Decorates a grouped list. The first item of each group gets stickyHeight of space above it for a
 * header, and every other item gets dividerHeight. onDraw paints dividers in those gaps beneath
 * the items, and onDrawOver paints headers on top of them. The topmost visible child always gets a
 * header pinned at the top, which is pushed upward when that child is the last of its group.
 * Subclasses decide group membership through isFirstInGroup and isLastInGroup and do all the
 * painting.
 */
package me.bravanex.android.rvhelper.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class AbstractSticky<T extends RecyclerView.Adapter> extends RecyclerView.ItemDecoration {

    private int dividerHeight;
    private int stickyHeight;

    public AbstractSticky(int divHeight, int stkHeight) {
        dividerHeight = divHeight;
        stickyHeight = stkHeight;
    }

    protected abstract boolean isFirstInGroup(T adapter, int pos);

    protected abstract boolean isLastInGroup(T adapter, int pos);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        T adapter = (T)parent.getAdapter();
        // During removal animations this can be NO_POSITION (-1), and it is passed to
        // isFirstInGroup unchanged.
        int pos = parent.getChildAdapterPosition(view);
        outRect.top = (isFirstInGroup(adapter, pos) ? stickyHeight : dividerHeight);
    }

    @Override
    public final void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int count = parent.getChildCount();
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        T adapter = (T)parent.getAdapter();
        for (int i = 0; i < count; i++) {
            final View child = parent.getChildAt(i);
            int pos = parent.getChildAdapterPosition(child);

            // No divider is drawn for the topmost child, where the pinned header covers the space,
            // or for a group's first item, whose gap holds a header.
            if (i == 0 || isFirstInGroup(adapter, pos)) {
                super.onDraw(c, parent, state);
                continue;
            }
            // The band matches the dividerHeight offset reserved above this child.
            int top = child.getTop() - dividerHeight;
            int bottom = child.getTop();
            onDrawDivider(c, adapter, pos, left, top, right, bottom);
        }
    }

    @Override
    public final void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        T adapter = (T)parent.getAdapter();
        final int count = parent.getChildCount();
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        for (int i = 0; i < count; i++) {
            final View child = parent.getChildAt(i);
            int pos = parent.getChildAdapterPosition(child);
            int top, bottom;
            if (i == 0) {
                // Example with stickyHeight 40: a last-in-group child with bottom 30 gives
                // min(-10, 0) = -10, so the header spans -10 to 30 and slides up with the child;
                // with bottom 100 it gives min(60, 0) = 0, pinned at the top.
                top = isLastInGroup(adapter, pos) ? Math.min(child.getBottom() - stickyHeight, 0) : 0;
                bottom = top + stickyHeight;
            } else {
                if (!isFirstInGroup(adapter, pos)) {
                    super.onDrawOver(c, parent, state);
                    continue;
                }
                // Other headers fill the stickyHeight band reserved above a group's first item.
                top = child.getTop() - stickyHeight;
                bottom = child.getTop();
            }
            onDrawSticky(c, adapter, pos, left, top, right, bottom);
        }
    }

    protected abstract void onDrawDivider(Canvas c, T adapter, int pos, int left, int top, int right, int bottom);

    protected abstract void onDrawSticky(Canvas c, T adapter, int pos, int left, int top, int right, int bottom);
}
