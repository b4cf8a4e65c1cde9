/*
 * Stand-in for the gcssloop pager-layoutmanager library (not served): a small working replacement
 * with the members this project calls. Makes a PagerGridLayoutManager's list stop on whole pages:
 * a fling turns one page, a drag settles on the nearest.
 */
package com.gcssloop.widget;

import android.support.v7.widget.RecyclerView;

public class PagerGridSnapHelper extends RecyclerView.OnFlingListener {
    private RecyclerView recyclerView;

    public void attachToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.setOnFlingListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                PagerGridLayoutManager manager = manager();
                if (newState == RecyclerView.SCROLL_STATE_IDLE && manager != null && manager.pageSpan() > 0) {
                    turnTo(manager, Math.round((float) manager.getOffset() / manager.pageSpan()));
                }
            }
        });
    }

    /**
     * Any fling turns the page here, however slow, where the gcssloop helper turns it only above
     * its fling threshold and otherwise settles on the nearest page.
     */
    @Override
    public boolean onFling(int velocityX, int velocityY) {
        PagerGridLayoutManager manager = manager();
        if (manager == null || manager.pageSpan() <= 0) {
            return false;
        }
        int velocity = manager.canScrollHorizontally() ? velocityX : velocityY;
        int page = manager.getOffset() / manager.pageSpan();
        turnTo(manager, velocity > 0 ? page + 1 : page);
        return true;
    }

    private PagerGridLayoutManager manager() {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        return manager instanceof PagerGridLayoutManager ? (PagerGridLayoutManager) manager : null;
    }

    private void turnTo(PagerGridLayoutManager manager, int page) {
        page = Math.max(0, Math.min(page, manager.getPageCount() - 1));
        int distance = page * manager.pageSpan() - manager.getOffset();
        if (distance == 0) {
            return;
        }
        if (manager.canScrollHorizontally()) {
            recyclerView.smoothScrollBy(distance, 0);
        } else {
            recyclerView.smoothScrollBy(0, distance);
        }
    }
}
