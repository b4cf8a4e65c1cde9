/*
 * Renders a logistics tracking timeline in which each row shows an entry's text and time.
 * Connector views are switched by position: the first row shows the check marker instead of a line
 * above it, and the last row has no line below it. setList replaces the whole list and rebinds
 * every row, so the markers move when items change.
 */
package com.pelnelix.ventures.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnelix.ventures.shop.R;
import com.pelnelix.ventures.shop.bean.TrafficResult;

import java.util.ArrayList;
import java.util.List;

public class TrafficContentAdapter extends RecyclerView.Adapter<TrafficContentAdapter.TrafficContentViewHolder> {

    private Context context;

    private List<TrafficResult.TrafficInfoBean> list = new ArrayList<>();

    public TrafficContentAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<TrafficResult.TrafficInfoBean> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }


    @Override
    public TrafficContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_shop_traffic_content_item, parent, false);
        return new TrafficContentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TrafficContentViewHolder holder, int position) {
        TrafficResult.TrafficInfoBean infoBean = list.get(position);
        holder.trafficContent.setText(infoBean.getContext());
        holder.trafficTime.setText(infoBean.getTime());

        // Only the first item gets the marker. With 3 items, position 0 shows checkView and hides
        // topView, while positions 1 and 2 show topView and hide checkView.
        if (position == 0) {
            holder.topView.setVisibility(View.GONE);
            holder.checkView.setVisibility(View.VISIBLE);
        } else {
            holder.topView.setVisibility(View.VISIBLE);
            holder.checkView.setVisibility(View.GONE);
        }

        // The last row drops its bottom connector. A single-item list takes both first-row and
        // last-row branches, so its row shows only the check marker with no lines.
        if (position == getItemCount() - 1) {
            holder.bottomView.setVisibility(View.GONE);
        } else {
            holder.bottomView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class TrafficContentViewHolder extends RecyclerView.ViewHolder {

        TextView trafficContent;
        TextView trafficTime;
        View topView;
        View bottomView;
        View checkView;

        public TrafficContentViewHolder(View itemView) {
            super(itemView);
            trafficContent = itemView.findViewById(R.id.traffic_content);
            trafficTime = itemView.findViewById(R.id.traffic_time);
            topView = itemView.findViewById(R.id.top_view);
            bottomView = itemView.findViewById(R.id.bottom_view);
            checkView = itemView.findViewById(R.id.check_view);
        }
    }
}
