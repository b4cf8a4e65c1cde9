package com.tm.g01jfsc_zk65m.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tm.g01jfsc_zk65m.R;
import com.tm.g01jfsc_zk65m.bean.RecordDetailsBean;

import java.util.List;

/**
 * The member's exchange orders: product, points paid and time; the item id is the order's id.
 */
public class RecordRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    private final Context context;
    private final List<RecordDetailsBean> list;
    private OnItemClickListener listener;

    public RecordRecyclerAdapter(Context context, List<RecordDetailsBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void update(List<RecordDetailsBean> data) {
        list.clear();
        addList(data);
    }

    public void addList(List<RecordDetailsBean> data) {
        list.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return list.get(position).getExchange_order_id();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.g01jfsc_zk65m_item_record, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RecordDetailsBean bean = list.get(position);
        View view = holder.itemView;
        ((TextView) view.findViewById(R.id.product_name)).setText(bean.getProduct_info().getProduct_name());
        ((TextView) view.findViewById(R.id.pay_points)).setText(
                String.format(context.getString(R.string.points_needed), bean.getProduct_info().getPoint_needed()));
        ((TextView) view.findViewById(R.id.order_time)).setText(bean.getCreate_time());
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(v, holder.getAdapterPosition());
            }
        });
        view.setOnLongClickListener(v -> {
            if (listener != null) {
                listener.onItemLongClick(v, holder.getAdapterPosition());
            }
            return true;
        });
    }
}
