/*
 * Each listener setter puts a platform click or long-click listener on the row or on its children.
 * When an event fires, that listener reports the current adapter position, the item recorded by
 * the most recent bind, and the view that was touched. The adapter must call bind on every bind so
 * the reported item matches the row on screen.
 */
package me.bravanex.android.rvhelper.adapter;

import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * Holder that caches child lookups and reports the item from its last bind, with a position, to
 * item and child listeners.
 */
public final class HelperHolder<T> extends RecyclerView.ViewHolder {

    /**
     * Stays null until the first bind, so an event fired before then reports null.
     */
    private T mData;
    /**
     * Used only when getAdapterPosition returns NO_POSITION.
     */
    private int mPosition;
    /**
     * Keyed by view id; values are the views found under itemView.
     */
    private SparseArray<View> mViewsCache;

    HelperHolder(@NonNull View rootView) {
        super(rootView);
        mViewsCache = new SparseArray<>();
    }

    void setOnItemClickListener(@NonNull final OnItemClickListener<T> listener) {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current adapter position is reported; mPosition from the last bind is
                // used only when no adapter position is available.
                int pos = getAdapterPosition();
                listener.onItemClick(RecyclerView.NO_POSITION != pos ? pos : mPosition, mData, view);
            }
        });
    }

    void setOnItemLongClickListener(@NonNull final OnItemLongClickListener<T> listener) {
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                int pos = getAdapterPosition();
                // The listener's result is returned to the platform, and returning true consumes
                // the long press.
                return listener.onItemLongClick(RecyclerView.NO_POSITION != pos ? pos : mPosition, mData, view);
            }
        });
    }

    void setOnItemChildClickListener(@NonNull final OnItemChildClickListener<T> listener, @IdRes @NonNull int... ids) {
        for (int id : ids) {
            // An id with no matching view in this row is skipped without error.
            View childView = itemView.findViewById(id);
            if (null != childView) {
                childView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int pos = getAdapterPosition();
                        // The child view itself is reported, so a listener shared by several ids
                        // can tell them apart by the view's id.
                        listener.onItemChildClickListener(RecyclerView.NO_POSITION != pos ? pos : mPosition, mData, view);
                    }
                });
            }
        }
    }

    void setOnItemChildLongClickListener(@NonNull final OnItemChildLongClickListener<T> listener, @IdRes @NonNull int... ids) {
        for (int id : ids) {
            // Lookup happens once per holder, at creation, not on each bind.
            View childView = itemView.findViewById(id);
            if (null != childView) {
                childView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        int pos = getAdapterPosition();
                        return listener.onItemChildLongClickListener(RecyclerView.NO_POSITION != pos ? pos : mPosition, mData, view);
                    }
                });
            }
        }
    }

    /*package*/ void bind(int pos, T data) {
        mPosition = pos;
        mData = data;
    }

    public <V extends View> V getView(@IdRes int id) {
        View cacheView = mViewsCache.get(id);
        if (null == cacheView) {
            cacheView = itemView.findViewById(id);
            // A missing id stores null, and a null from get counts as a miss, so that id is
            // searched again on every call.
            mViewsCache.put(id, cacheView);
        }
        // The cast is unchecked, so asking for the wrong view type throws ClassCastException where
        // the caller assigns the result.
        return (V) cacheView;
    }

}
