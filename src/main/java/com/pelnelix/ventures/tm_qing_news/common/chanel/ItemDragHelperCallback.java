/*
 * Drives ItemTouchHelper for drag-only reordering. Swipe and long-press drag are both off, so a
 * drag starts only when startDrag is called on the helper. Grid layouts may move items in all four
 * directions; other layouts move them only up and down. A move is accepted only between items of
 * the same view type and is passed to the adapter when it implements IOnItemMoveListener. View
 * holders that implement IOnDragVHListener are told when a drag starts and when their view is
 * cleared.
 */
package com.pelnelix.ventures.tm_qing_news.common.chanel;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * 项目中使用RecyclerView实现拖拽和滑动的辅助类
 *
 */
public class ItemDragHelperCallback extends ItemTouchHelper.Callback {

    /**
     * 判断是否开启拖拽功能,滑动功能是否开启，按照需求
     */
    @Override
    public boolean isLongPressDragEnabled() {
        // 此处手动设置
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    /**
     * 当前的Item加入到Drag和Swipe的标志
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int dragFlags;
        // Zero swipe flags keep every swipe direction disabled, so no gesture ever reaches
        // onSwiped.
        int swipeFlags = 0;
        if (layoutManager instanceof GridLayoutManager || layoutManager instanceof StaggeredGridLayoutManager) {
            // 能上下左右拖拽,不支持滑动
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper
                    .RIGHT;
        } else {
            // 只能上下拖拽,不支持滑动
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        }
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    /**
     * 拖拽切换Item的回调
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Returning false refuses the move, so an item never crosses into items of another view
        // type.
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        if (recyclerView.getAdapter() instanceof IOnItemMoveListener) {
            IOnItemMoveListener onItemMoveListener = (IOnItemMoveListener) recyclerView.getAdapter();
            onItemMoveListener.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        }
        // True is returned even when the adapter is not a listener, which tells ItemTouchHelper
        // that the move took place.
        return true;
    }

    /**
     * 滑动Item的回调，滑动未开启，不做处理
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }


    /**
     * 选中Item时调用
     */
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // When a drag ends, ItemTouchHelper reports IDLE with a null holder, so only active states
        // call onItemSelected.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder instanceof IOnDragVHListener) {
                IOnDragVHListener itemTouchHelperViewHolder = (IOnDragVHListener) viewHolder;
                itemTouchHelperViewHolder.onItemSelected();
            }
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    /**
     * 手指松开，拖拽完成
     */
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Runs after the interaction and its animation finish, which pairs onItemFinish with the
        // earlier onItemSelected.
        if (viewHolder instanceof IOnDragVHListener) {
            IOnDragVHListener itemTouchHelperViewHolder = (IOnDragVHListener) viewHolder;
            itemTouchHelperViewHolder.onItemFinish();
        }
        super.clearView(recyclerView, viewHolder);
    }
}
