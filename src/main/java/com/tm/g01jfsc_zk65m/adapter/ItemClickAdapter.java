/*
 * Base class for the module's RecyclerView adapters. A subclass names one layout and implements
 * bind; this class inflates that layout for every row, binds each item and wires taps to one
 * shared listener. update and addList both call notifyDataSetChanged, so every visible row is
 * rebound.
 */
package com.tm.g01jfsc_zk65m.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * The module's lists: items replaced or appended a page at a time, each item's view from one layout,
 * taps and long taps reported by position.
 */
public abstract class ItemClickAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    protected final Context context;
    /**
     * The caller's list is held and changed in place by update and addList, so it has to be
     * mutable.
     */
    protected final List<T> list;
    private final int layout;
    private OnItemClickListener listener;

    /**
     * The constructor is package-private, so only adapters in this package can extend the class.
     */
    ItemClickAdapter(Context context, List<T> list, int layout) {
        this.context = context;
        this.list = list;
        this.layout = layout;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void update(List<T> data) {
        list.clear();
        addList(data);
    }

    public void addList(List<T> data) {
        list.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /** Fills the item's view. */
    abstract void bind(View view, T item);

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // An anonymous subclass is needed because ViewHolder is abstract; viewType is ignored, so
        // all rows share the layout.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bind(holder.itemView, list.get(position));
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The position is read at tap time, not captured in bind, so it stays right after
                // inserts. It can be NO_POSITION (-1) while the adapter updates, and the listener
                // then receives -1.
                listener.onItemClick(v, holder.getAdapterPosition());
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (listener != null) {
                listener.onItemLongClick(v, holder.getAdapterPosition());
            }
            // Returning true consumes the long press even with no listener, so no ordinary click
            // follows it.
            return true;
        });
    }
}
