/*
 * Stands in for SpringView (com.liaoinstan.springview), which no registry serves: wraps one
 * scrolling child; pulling down past the header's height while the child is at its top shows the
 * header and asks the listener to refresh, pulling up while it is at its end shows the footer and
 * asks it to load more, until onFinishFreshAndLoad.
 */
package com.liaoinstan.springview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The content never moves with the finger and nothing springs back: the header or footer is only
 * shown or hidden. The library instead drags the content and animates it back into place.
 */
public class SpringView extends LinearLayout {

    /** The view shown above the content while pulling and refreshing. */
    public interface DragHander {
        View getView(LayoutInflater inflater, android.view.ViewGroup parent);

        void onStartAnim();

        void onFinishAnim();
    }

    public interface OnFreshListener {
        void onRefresh();

        void onLoadmore();
    }

    /**
     * A fixed pull of 120 pixels starts a refresh or a load, whereas the library takes this limit
     * from the header's or footer's drag-limit height.
     */
    private static final int PULL = 120;

    private DragHander header;
    private View headerView;
    private DragHander footer;
    private View footerView;
    private OnFreshListener listener;
    private float downY;
    private boolean refreshing;

    public SpringView(Context context) {
        this(context, null);
    }

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public DragHander getHeader() {
        return header;
    }

    public void setHeader(DragHander header) {
        if (headerView != null) {
            removeView(headerView);
        }
        this.header = header;
        headerView = header == null ? null : header.getView(LayoutInflater.from(getContext()), this);
        if (headerView != null) {
            headerView.setVisibility(GONE);
            addView(headerView, 0);
        }
    }

    public void setFooter(DragHander footer) {
        if (footerView != null) {
            removeView(footerView);
        }
        this.footer = footer;
        footerView = footer == null ? null : footer.getView(LayoutInflater.from(getContext()), this);
        View content = content();
        if (footerView != null && content != null) {
            // the content gives the footer room below it
            LayoutParams params = (LayoutParams) content.getLayoutParams();
            params.height = 0;
            params.weight = 1;
            content.setLayoutParams(params);
        }
        if (footerView != null) {
            footerView.setVisibility(GONE);
            addView(footerView);
        }
    }

    public void setListener(OnFreshListener listener) {
        this.listener = listener;
    }

    /** Refreshing is over: the header goes away. */
    public void onFinishFreshAndLoad() {
        if (refreshing && header != null) {
            header.onFinishAnim();
        }
        if (refreshing && footer != null) {
            footer.onFinishAnim();
        }
        refreshing = false;
        if (headerView != null) {
            headerView.setVisibility(GONE);
        }
        if (footerView != null) {
            footerView.setVisibility(GONE);
        }
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != headerView && getChildAt(i) != footerView) {
                return getChildAt(i);
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            return false;
        }
        View content = content();
        float pulled = event.getY() - downY;
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && !refreshing
                && (pulled > PULL / 4f && (content == null || !content.canScrollVertically(-1))
                || footer != null && pulled < -PULL / 4f && (content == null || !content.canScrollVertically(1)));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (headerView != null && !refreshing) {
                    headerView.setVisibility(event.getY() - downY > 0 ? VISIBLE : GONE);
                }
                if (footerView != null && !refreshing) {
                    footerView.setVisibility(event.getY() - downY < 0 ? VISIBLE : GONE);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!refreshing && event.getY() - downY >= PULL) {
                    refreshing = true;
                    if (header != null) {
                        header.onStartAnim();
                    }
                    if (listener != null) {
                        listener.onRefresh();
                    }
                } else if (!refreshing && footer != null && downY - event.getY() >= PULL) {
                    refreshing = true;
                    footer.onStartAnim();
                    if (listener != null) {
                        listener.onLoadmore();
                    }
                } else if (!refreshing) {
                    if (headerView != null) {
                        headerView.setVisibility(GONE);
                    }
                    if (footerView != null) {
                        footerView.setVisibility(GONE);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
