/*
 * Reserves dividerHeight above every item except adapter position 0, then gives the band above
 * each visible child to onDrawDivider, which paints nothing here. Because onDraw is final,
 * subclasses change only the painting.
 */
package me.bravanex.android.rvhelper.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表类装饰器
 * 基类提供 Item补间 绘制，具体分割由子类定制实现
 */
public class ListDivider extends RecyclerView.ItemDecoration {

    private int dividerHeight;

    public ListDivider(int dividerHeight) {
        this.dividerHeight = dividerHeight;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        // Position 0 keeps the default offset, so no gap opens above the list's first item.
        if (pos != 0) {
            outRect.top = dividerHeight;
        } else {
            super.getItemOffsets(outRect, view, parent, state);
        }
    }

    @Override
    public final void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        final int count = parent.getChildCount();
        final int left = parent.getPaddingLeft();
        // The band spans the RecyclerView's width inside its left and right padding.
        final int right = parent.getWidth() - parent.getPaddingRight();

        for (int i = 0; i < count; i++) {
            final View child = parent.getChildAt(i);
            // No child is skipped here, so position 0 also gets a call, with a band just above its
            // top where no offset was reserved.
            int pos = parent.getChildAdapterPosition(child);
            int top = child.getTop() - dividerHeight;
            int bottom = child.getTop();
            onDrawDivider(c, adapter, pos, left, top, right, bottom);
        }
    }

    protected void onDrawDivider(Canvas canvas, RecyclerView.Adapter adapter, int pos, int left, int top, int right, int bottom) {
        // override to costom
    }
}
