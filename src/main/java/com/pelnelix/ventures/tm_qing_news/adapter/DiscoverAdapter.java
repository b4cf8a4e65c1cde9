/*
 * Shows a list of Information items, each as a Glide-loaded icon with its title, and opens an item
 * through NavigateUtils when its row is tapped. setDatas replaces the whole list and redraws every
 * row.
 */
package com.pelnelix.ventures.tm_qing_news.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.common.NavigateUtils;
import com.pelnelix.ventures.tm_qing_news.pojo.Information;

import java.util.ArrayList;
import java.util.List;

/**
 * A plate's services as icons with their names; a tap opens the service.
 */
public class DiscoverAdapter extends RecyclerView.Adapter<DiscoverAdapter.ViewHolder> {

    /**
     * The adapter keeps its own list, so later changes to the list passed to setDatas do not reach
     * the rows until setDatas is called again.
     */
    private final List<Information> datas = new ArrayList<>();

    public void setDatas(List<Information> list) {
        datas.clear();
        datas.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.tm_qing_news_discover_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Holders are reused for other rows, so each bind stores the current item. The click
        // listener set once in the constructor reads this field when the row is tapped.
        holder.item = datas.get(position);
        holder.name.setText(holder.item.informationTitle);
        Glide.with(holder.itemView.getContext()).load(holder.item.informationImg).into(holder.icon);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private Information item;
        private ImageView icon;
        private TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.image_icon);
            name = itemView.findViewById(R.id.tv_name);
            // A tap before any bind passes a null item, which navigate ignores.
            itemView.setOnClickListener(v -> NavigateUtils.navigate(v.getContext(), item));
        }
    }
}
