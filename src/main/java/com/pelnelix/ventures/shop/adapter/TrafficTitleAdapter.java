/*
 * Lists the shipments of an order, each row showing company name, tracking number, a copy action
 * and a check icon, and keeps one row selected by index. select starts at 0. A tap on another row
 * moves it, redraws every row and reports that row's tracking number to OnSelectChangeListener.
 * getSelectId reads the current selection.
 */
package com.pelnelix.ventures.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnelix.ventures.shop.R;
import com.pelnelix.ventures.shop.bean.OrderBean;
import com.pelnelix.ventures.shop.constant.ClipUtils;

import java.util.ArrayList;
import java.util.List;

public class TrafficTitleAdapter extends RecyclerView.Adapter<TrafficTitleAdapter.TrafficTitleViewHolder> {

    private Context context;
    /**
     * Index into list, not an id. setList leaves it unchanged, which is why getSelectId checks it
     * against the list size.
     */
    private int select = 0;
    private OnSelectChangeListener selectChange;

    private List<OrderBean.TrafficBean> list = new ArrayList<>();

    public TrafficTitleAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<OrderBean.TrafficBean> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Returns null when the index is past the end: for an empty list, or for select 2 with only 2
     * items.
     */
    public String getSelectId() {
        if (select < list.size()) {
            return list.get(select).getLogisticNo();
        } else {
            return null;
        }
    }

    public void setClickListener(OnSelectChangeListener listener) {
        this.selectChange = listener;
    }

    @Override
    public TrafficTitleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_shop_traffic_title_item, parent, false);
        return new TrafficTitleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TrafficTitleViewHolder holder, final int position) {
        OrderBean.TrafficBean trafficBean = list.get(position);
        holder.trafficName.setText(trafficBean.getLogisticCompanyName());
        holder.trafficNo.setText(String.format("物流单号：%s", trafficBean.getLogisticNo()));

        // Copies this row's tracking number through ClipUtils and confirms with a long toast; this
        // does not change the selection.
        holder.copyTv.setOnClickListener(v -> {
            ClipUtils.ClipText(context, trafficBean.getLogisticNo());
            Toast.makeText(context, "已复制", Toast.LENGTH_LONG).show();
        });

        //若当前订单只有一个物流信息，就不显示勾选框。只使用复制功能
        if (getItemCount() == 1) {
            holder.checkIv.setVisibility(View.GONE);
        } else {
            holder.checkIv.setVisibility(View.VISIBLE);
        }

        //判断当前是否为选中状态，选中后进行刷新
        if (position == select) {
            holder.checkIv.setImageResource(R.mipmap.icon_red_check);
        } else {
            holder.checkIv.setImageResource(R.drawable.shop_grey_stroke_circle);
        }

        // Tapping the already selected row does nothing. Otherwise notifyDataSetChanged is needed
        // because both the old and the new row change icon. The listener hears only real changes,
        // so it is never called for the initial selection of row 0.
        holder.itemView.setOnClickListener(v -> {
            if (this.select != position) {
                this.select = position;
                notifyDataSetChanged();
                if (selectChange != null) {
                    selectChange.onSelectChange(trafficBean.getLogisticNo());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class TrafficTitleViewHolder extends RecyclerView.ViewHolder {
        TextView trafficName;
        TextView trafficNo;
        TextView copyTv;
        ImageView checkIv;

        public TrafficTitleViewHolder(View itemView) {
            super(itemView);
            trafficName = itemView.findViewById(R.id.traffic_name);
            trafficNo = itemView.findViewById(R.id.traffic_no);
            copyTv = itemView.findViewById(R.id.copy_tv);
            checkIv = itemView.findViewById(R.id.check_iv);
        }
    }

    public interface OnSelectChangeListener {
        void onSelectChange(String selectedId);
    }
}
