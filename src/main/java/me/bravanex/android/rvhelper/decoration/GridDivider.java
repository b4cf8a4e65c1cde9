/*
 * Reserves spaceSize to the right of and below each grid item, leaving out the right gap for items
 * in the last column of a GridLayoutManager. onDraw sends one rectangle below and one to the right
 * of every visible child to onDrawDivider, which paints nothing here, so a subclass supplies the
 * painting.
 */
package me.bravanex.android.rvhelper.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/*
 * 列表表格补间装饰类
 */
public class GridDivider extends RecyclerView.ItemDecoration {

    private int spaceSize;

    public GridDivider(int size) {
        spaceSize = size;
    }

    @Override
    public final void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        drawHorizontal(c, parent);
        drawVertical(c, parent);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Any layout manager that is not a grid yields -1; isLastColumn uses the count only for
        // GridLayoutManager, so -1 never reaches the modulo.
        int spanCount = getSpanCount(parent);
        int itemPosition = parent.getChildAdapterPosition(view);
        // Last-column items get no right space, so the row does not end with a trailing gap.
        if (isLastColumn(parent, itemPosition, spanCount)) {
            outRect.set(0, 0, 0, spaceSize);
        } else {
            outRect.set(0, 0, spaceSize, spaceSize);
        }
    }

    private int getSpanCount(RecyclerView parent) {
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }

        return spanCount;
    }

    /* Item间横向分割线 */
    private void drawHorizontal(Canvas c, RecyclerView parent) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getLeft() - params.leftMargin;
            // Extending right by spaceSize makes the horizontal strip cover the corner where it
            // meets the vertical strip.
            final int right = child.getRight() + params.rightMargin + spaceSize;
            // The strip lies in the bottom offset reserved by getItemOffsets.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + spaceSize;
            onDrawDivider(c, adapter, left, top, right, bottom);
        }
    }

    /* Item间竖向分割线 */
    private void drawVertical(Canvas c, RecyclerView parent) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getTop() - params.topMargin;
            final int bottom = child.getBottom() + params.bottomMargin;
            // The strip starts at the child's right edge, in the right offset.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + spaceSize;
            onDrawDivider(c, adapter, left, top, right, bottom);
        }
    }

    /* 每行最后一个Item */
    private boolean isLastColumn(RecyclerView parent, int pos, int spanCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // Columns come from position alone, ignoring span sizes: with spanCount 3, positions
            // 2, 5 and 8 give 3 % 3, 6 % 3 and 9 % 3 = 0. NO_POSITION (-1) gives 0 % 3 = 0, so it
            // also counts as last column.
            return (pos + 1) % spanCount == 0;
        }

        // Staggered grids and other managers never report a last column, so every item gets a
        // right gap.
        return false;
    }

    /* 绘制分割
     * 分割类型不一样，具体的分割实现交给子类实现
     */
    protected void onDrawDivider(Canvas c, RecyclerView.Adapter adapter, int left, int top, int right, int bottom) {
        // override to customer
    }
}
