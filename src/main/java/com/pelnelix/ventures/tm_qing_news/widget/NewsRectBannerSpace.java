/*
 * Adds spacing around jx_banner Information items in a MultiTypeAdapter list, splitting a row's
 * row + 1 gaps of 10dp across its items so each loses the same width. Other items get no offset.
 * The gap count matches the width NewsRectBannerBinder gives each tile.
 */
package com.pelnelix.ventures.tm_qing_news.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelnelix.ventures.tm_qing_news.common.CommonUtils;
import com.pelnelix.ventures.tm_qing_news.pojo.Information;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * Spaces the jx_banner items that share a row evenly: a gap before the first, between them and
 * after the last.
 */
public class NewsRectBannerSpace extends RecyclerView.ItemDecoration {

    private final int space;

    public NewsRectBannerSpace(Context context) {
        space = CommonUtils.dip2px(context, 10);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A position below 0, as for a view no longer in the adapter, and any other adapter type
        // get no offset.
        if (position < 0 || !(parent.getAdapter() instanceof MultiTypeAdapter)) {
            return;
        }
        Object item = ((MultiTypeAdapter) parent.getAdapter()).getItems().get(position);
        if (!(item instanceof Information) || !"jx_banner".equals(((Information) item).style)
                || ((Information) item).informationExtend == null) {
            return;
        }
        int row = Math.max(1, ((Information) item).informationExtend.row);
        // The column comes from posInGroup modulo the row count, so the fifth item of a
        // three-per-row group sits in column 1.
        int column = ((Information) item).informationExtend.posInGroup % row;
        // Left shrinks and right grows with the column so each item loses (row + 1) * space / row;
        // e.g. space 30, row 3: columns 0, 1, 2 get 30/10, 20/20, 10/30, leaving 30 at each edge
        // and between neighbours.
        outRect.left = space - column * space / row;
        outRect.right = (column + 1) * space / row;
        outRect.top = space / 2;
        outRect.bottom = space / 2;
    }
}
