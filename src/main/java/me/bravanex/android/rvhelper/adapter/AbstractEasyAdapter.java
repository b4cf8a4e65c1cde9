/*
 * Builds one HelperHolder per created row from the single layout id, and binds each row by passing
 * its position and item to the holder before the subclass's convert. Listeners are attached only
 * while a holder is being created, so each holder keeps whatever listeners were set at that
 * moment.
 */
package me.bravanex.android.rvhelper.adapter;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class AbstractEasyAdapter<T> extends AbstractAdapter<T, HelperHolder<T>> {

    public AbstractEasyAdapter(int layoutResId) {
        super(layoutResId);
    }

    public AbstractEasyAdapter(int layoutResId, @NonNull List<T> data) {
        super(layoutResId, data);
    }

    @NonNull
    @Override
    public HelperHolder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent lets the inflater resolve the layout params, and false leaves attaching
        // the view to the RecyclerView.
        View root = LayoutInflater.from(parent.getContext()).inflate(mLayoutResId, parent, false);
        final HelperHolder<T> holder = new HelperHolder<>(root);
        // A listener set after holders already exist reaches only holders created later.
        if (null != mOnItemClickListener) {       // 赋值 item 点击事件
            holder.setOnItemClickListener(mOnItemClickListener);
        }
        if (null != mOnItemLongClickListener) {   // 赋值 item 长按事件
            holder.setOnItemLongClickListener(mOnItemLongClickListener);
        }
        // Child listeners are wired only when there is at least one id to look up.
        if (null != mOnItemChildClickListener             // 赋值 item内子view点击事件
                && null != mChildIds && mChildIds.length > 0) {
            holder.setOnItemChildClickListener(mOnItemChildClickListener, mChildIds);
        }
        if (null != mOnItemChildLongClickListener         // 赋值 item内子view长按事件
                && null != mChildLongIds && mChildLongIds.length > 0) {
            holder.setOnItemChildLongClickListener(mOnItemChildLongClickListener, mChildLongIds);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull HelperHolder<T> holder, int position) {
        T data = mDatas.get(position);
        // bind runs on every bind, so after a holder is recycled its click callbacks report the
        // new row's item.
        holder.bind(position, data);
        convert(holder, position, data);
    }
}
