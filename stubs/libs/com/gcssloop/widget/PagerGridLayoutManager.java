/*
 * Stand-in for the gcssloop pager-layoutmanager library (not served): a small working replacement
 * with the members this project calls. Lays a RecyclerView's items out in pages of rows x columns,
 * page beside page (HORIZONTAL) or under page (VERTICAL), and tells its listener the number of
 * pages and the page that comes to rest.
 */
package com.gcssloop.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * scrollToPosition and smoothScrollToPosition are not overridden in this stub, so they keep
 * RecyclerView.LayoutManager's empty behaviour. The gcssloop manager turns to the item's page.
 */
public class PagerGridLayoutManager extends RecyclerView.LayoutManager {
    public static final int VERTICAL = 0;
    public static final int HORIZONTAL = 1;

    public interface PageListener {
        void onPageSizeChanged(int pageSize);

        void onPageSelect(int pageIndex);
    }

    private final int rows;
    private final int columns;
    private final int orientation;
    private PageListener pageListener;
    private int offset;
    private int pageCount;
    private int pageIndex;

    public PagerGridLayoutManager(int rows, int columns, int orientation) {
        this.rows = rows;
        this.columns = columns;
        this.orientation = orientation;
    }

    public void setPageListener(PageListener pageListener) {
        this.pageListener = pageListener;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return false;
    }

    /** A height that is not given is as many rows as the first item is high. */
    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int width = View.MeasureSpec.getSize(widthSpec);
        int height = View.MeasureSpec.getSize(heightSpec);
        if (View.MeasureSpec.getMode(heightSpec) != View.MeasureSpec.EXACTLY && state.getItemCount() > 0) {
            View first = recycler.getViewForPosition(0);
            int cellWidth = View.MeasureSpec.makeMeasureSpec(width / columns, View.MeasureSpec.EXACTLY);
            first.measure(cellWidth, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int wanted = first.getMeasuredHeight() * rows + getPaddingTop() + getPaddingBottom();
            height = View.MeasureSpec.getMode(heightSpec) == View.MeasureSpec.AT_MOST ? Math.min(height, wanted) : wanted;
            recycler.recycleView(first);
        } else if (View.MeasureSpec.getMode(heightSpec) != View.MeasureSpec.EXACTLY) {
            height = 0;
        }
        setMeasuredDimension(width, height);
    }

    int pageSpan() {
        return orientation == HORIZONTAL ? getWidth() - getPaddingLeft() - getPaddingRight()
                : getHeight() - getPaddingTop() - getPaddingBottom();
    }

    int getOffset() {
        return offset;
    }

    int getPageCount() {
        return pageCount;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int count = state.getItemCount();
        int perPage = rows * columns;
        int pages = (count + perPage - 1) / perPage;
        offset = Math.max(0, Math.min(offset, (pages - 1) * pageSpan()));
        int cellWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / columns;
        int cellHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / rows;
        // Every item is made, measured and laid out on each pass, whatever page is on screen,
        // where the gcssloop manager adds only the views that show.
        for (int i = 0; i < count; i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            view.measure(View.MeasureSpec.makeMeasureSpec(cellWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(cellHeight, View.MeasureSpec.EXACTLY));
            int page = i / perPage;
            int row = i % perPage / columns;
            int column = i % columns;
            int left = getPaddingLeft() + column * cellWidth;
            int top = getPaddingTop() + row * cellHeight;
            if (orientation == HORIZONTAL) {
                left += page * pageSpan() - offset;
            } else {
                top += page * pageSpan() - offset;
            }
            layoutDecorated(view, left, top, left + cellWidth, top + cellHeight);
        }
        if (pages != pageCount) {
            pageCount = pages;
            if (pageListener != null) {
                pageListener.onPageSizeChanged(pages);
            }
        }
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == VERTICAL;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int moved = scrollBy(dx);
        offsetChildrenHorizontal(-moved);
        return moved;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int moved = scrollBy(dy);
        offsetChildrenVertical(-moved);
        return moved;
    }

    private int scrollBy(int delta) {
        int target = Math.max(0, Math.min(offset + delta, Math.max(0, (pageCount - 1) * pageSpan())));
        int moved = target - offset;
        offset = target;
        return moved;
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state != RecyclerView.SCROLL_STATE_IDLE || pageSpan() <= 0) {
            return;
        }
        int page = Math.round((float) offset / pageSpan());
        if (page != pageIndex) {
            pageIndex = page;
            if (pageListener != null) {
                pageListener.onPageSelect(page);
            }
        }
    }
}
