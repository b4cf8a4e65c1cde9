package com.tm.g01jfsc_zk65m.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tm.g01jfsc_zk65m.R;
import com.tm.g01jfsc_zk65m.bean.ProductBean;

import java.util.List;

/**
 * Products of a zone, two to a row; the item id is the product's id.
 */
public class ProductRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    private final Context context;
    private final List<ProductBean> list;
    private OnItemClickListener listener;

    public ProductRecyclerAdapter(Context context, List<ProductBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void update(List<ProductBean> data) {
        list.clear();
        addList(data);
    }

    public void addList(List<ProductBean> data) {
        list.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return list.get(position).getProduct_id();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.g01jfsc_zk65m_item_product, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        GridAdapter.bind(context, holder.itemView, list.get(position));
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(v, holder.getAdapterPosition());
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (listener != null) {
                listener.onItemLongClick(v, holder.getAdapterPosition());
            }
            return true;
        });
    }
}
