/*
 * Keeps the row data, one row layout id and the item and child listeners that a RecyclerView
 * adapter needs, and leaves filling a row to the abstract convert. The listener setters only store
 * fields; AbstractEasyAdapter reads them when it creates each holder. The data methods change the
 * list in place and call no notify method, so the RecyclerView learns of a change only when the
 * caller tells it.
 */
package me.bravanex.android.rvhelper.adapter;

import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    @LayoutRes
    int mLayoutResId;
    /**
     * Holds the list passed to the constructor by reference, so changes the caller makes to that
     * list show up here too.
     */
    protected List<T> mDatas;

    OnItemLongClickListener<T> mOnItemLongClickListener;
    OnItemClickListener<T> mOnItemClickListener;

    OnItemChildLongClickListener<T> mOnItemChildLongClickListener;
    OnItemChildClickListener<T> mOnItemChildClickListener;
    int[] mChildIds;
    int[] mChildLongIds;

    public AbstractAdapter(@LayoutRes int layoutResId) {
        // A fresh ArrayList lets addData and resetData work when no list was supplied.
        this(layoutResId, new ArrayList<T>());
    }

    public AbstractAdapter(@LayoutRes int layoutResId, @NonNull List<T> data) {
        mDatas = data;
        mLayoutResId = layoutResId;
    }

    protected abstract void convert(@NonNull HelperHolder<T> holder, int position, T data);

    @Override
    public int getItemCount() {
        // mDatas is protected, so a subclass could set it to null; the count is then 0 instead of
        // throwing.
        return mDatas != null ? mDatas.size() : 0;
    }

    public void setOnItemClickListener(@NonNull OnItemClickListener<T> listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(@NonNull OnItemLongClickListener<T> listener) {
        mOnItemLongClickListener = listener;
    }

    public void setOnItemChildClickListener(@NonNull OnItemChildClickListener<T> listener, @IdRes @NonNull int... ids) {
        // A second call replaces both the listener and the id array; ids from earlier calls are
        // not kept.
        mChildIds = ids;
        mOnItemChildClickListener = listener;
    }

    public void setOnItemChildLongClickListener(@NonNull OnItemChildLongClickListener<T> listener, @IdRes @NonNull int... ids) {
        mChildLongIds = ids;
        mOnItemChildLongClickListener = listener;
    }

    public void addData(List<T> data) {
        // A null list throws NullPointerException at isEmpty; an empty list adds nothing.
        if (!data.isEmpty()) mDatas.addAll(data);
    }

    public void addData(@NonNull T data) {
        mDatas.add(data);
    }

    public void resetData(List<T> data) {
        mDatas.clear();
        if (!data.isEmpty()) mDatas.addAll(data);
    }

    public void clearData() {
        mDatas.clear();
    }

    public boolean contains(@NonNull T data) {
        // Matching uses the item's equals method through List.contains.
        return mDatas.contains(data);
    }
}
