package com.tm.g01jfsc_zk65m.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tm.g01jfsc_zk65m.Constant;
import com.tm.g01jfsc_zk65m.R;
import com.tm.g01jfsc_zk65m.bean.PageAreaBean;

import java.util.List;

/**
 * Zones of the mall, each with its picture and name; the item id is the zone's id.
 */
public class AreaRecyclerAdapter extends RecyclerView.Adapter<AreaRecyclerAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    protected final Context context;
    protected final List<PageAreaBean.AreaBean> list;
    private OnItemClickListener listener;

    public AreaRecyclerAdapter(Context context, List<PageAreaBean.AreaBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void update(List<PageAreaBean.AreaBean> data) {
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return list.get(position).getArea_id();
    }

    public String getItemName(int position) {
        return list.get(position).getArea_name();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.g01jfsc_zk65m_item_area, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        PageAreaBean.AreaBean bean = list.get(position);
        holder.name.setText(bean.getArea_name());
        Glide.with(context).load(Constant.HTTP_IP + bean.getPicture()).into(holder.image);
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

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;

        Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.area_image);
            name = itemView.findViewById(R.id.area_name);
        }
    }
}
