/*
 * Feeds a RecyclerView grid of services. Each cell loads the service's icon with Glide and shows
 * its name. The adapter keeps its own list, and setDatas replaces that list and redraws the grid.
 * Each holder remembers the service bound to it, and a tap opens that service through
 * NavigateUtils.
 */
package com.pelnelix.ventures.tm_discover.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelnelix.ventures.tm_discover.R;
import com.pelnelix.ventures.tm_discover.common.NavigateUtils;
import com.pelnelix.ventures.tm_discover.pojo.Plates;

import java.util.ArrayList;
import java.util.List;

/**
 * The services grid, page by page: each service's icon and name; a tap opens the service.
 */
public class PagerGridAdapter2 extends RecyclerView.Adapter<PagerGridAdapter2.ViewHolder> {

    /**
     * This list belongs to the adapter, and the caller's list is copied into it, so later changes
     * to the caller's list do not reach the grid.
     */
    private final List<Plates.Service> datas = new ArrayList<>();

    public void setDatas(List<Plates.Service> list) {
        datas.clear();
        // A null list leaves the grid empty and does not throw.
        if (list != null) {
            datas.addAll(list);
        }
        // The whole grid is redrawn, because the contents are replaced all at once.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.tm_discover_service3_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The service is stored on the holder so the click listener, set once in the constructor,
        // opens whichever service is bound now.
        holder.item = datas.get(position);
        holder.title.setText(holder.item.serviceName);
        Glide.with(holder.itemView.getContext()).load(holder.item.img).into(holder.icon);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private Plates.Service item;
        private TextView title;
        private ImageView icon;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title_tv);
            icon = itemView.findViewById(R.id.icon);
            // Before the first bind, item is null; NavigateUtils.navigate returns at once on a
            // null service.
            itemView.setOnClickListener(v -> NavigateUtils.navigate(v.getContext(), item));
        }
    }
}
