/*
 * Shows commission orders in a RecyclerView, giving each row the trade id, item title, reward
 * amount, a Glide-loaded item picture and a coloured status label. setOrderList replaces the
 * adapter's own list and addOrderList appends a further page, each followed by a full refresh.
 * Binding the last row calls the LoadMoreListener, if one is set, so the screen can fetch the next
 * page and hand it to addOrderList.
 */
package com.pelnelix.ventures.discount.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelnelix.ventures.discount.R;
import com.pelnelix.ventures.discount.bean.DiscountOrderListBean;

import java.util.ArrayList;
import java.util.List;

public class DiscountOrderAdapter extends RecyclerView.Adapter<DiscountOrderAdapter.OrderViewHolder> {

    private LoadMoreListener listener;
    /**
     * Used both for Glide loading and for resolving the status colours.
     */
    private Context mContext;
    /**
     * The adapter-owned list starts empty, so no row is bound and no load-more call happens until
     * data is set.
     */
    private List<DiscountOrderListBean.OrderBean> orderList = new ArrayList<>();

    public DiscountOrderAdapter(Context context) {
        mContext = context;
    }

    public void setListener(LoadMoreListener listener) {
        this.listener = listener;
    }

    public void setOrderList(List<DiscountOrderListBean.OrderBean> list) {
        orderList.clear();
        orderList.addAll(list);
        notifyDataSetChanged();
    }

    public void addOrderList(List<DiscountOrderListBean.OrderBean> list) {
        orderList.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public OrderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_discount_new_order_item, parent, false);
        return new OrderViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull OrderViewHolder holder, int position) {
        // Triggered whenever the last position is bound. This also happens on rebinds after a
        // refresh, so more than one call for the same end is possible.
        if (position == getItemCount() -1 && listener != null) {
            listener.onLoadMore();
        }
        DiscountOrderListBean.OrderBean orderBean = orderList.get(position);
        // The order number and the amount get fixed prefixes; the yen sign goes in front of the
        // reward value as it is given.
        holder.orderId.setText("订单号：" + orderBean.getTrade_id());
        holder.orderContent.setText(orderBean.getItem_title());
        holder.orderMoney.setText("¥" + orderBean.getReward_money());
        String url = orderBean.getItem_img();
        if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
            url = "http:" + url;
        }
        Glide.with(mContext).load(url).into(holder.orderIv);
        // Maps the status code to a label: 12 (paid) and 13 (closed) are shown in red, and 14
        // (received) and 3 (settled) in green.
        switch (orderBean.getTk_status()) {
            case 12:
                //付款
                holder.statusTv.setText("已付款");
                holder.statusTv.setTextColor(mContext.getResources().getColor(R.color.discount_new_red_text));
                break;
            case 13:
                //关闭
                holder.statusTv.setText("已关闭");
                holder.statusTv.setTextColor(mContext.getResources().getColor(R.color.discount_new_red_text));
                break;
            case 14:
                //确认收货
                holder.statusTv.setText("已收货");
                holder.statusTv.setTextColor(mContext.getResources().getColor(R.color.discount_new_green));
                break;
            case 3:
                //订单结算
                holder.statusTv.setText("已结算");
                holder.statusTv.setTextColor(mContext.getResources().getColor(R.color.discount_new_green));
                break;
        }
    }

    @Override
    public int getItemCount() {
        return orderList.size();
    }

    class OrderViewHolder extends RecyclerView.ViewHolder {

        TextView orderId, orderContent, orderMoney, statusTv;
        ImageView orderIv;

        OrderViewHolder(View itemView) {
            super(itemView);
            orderId = itemView.findViewById(R.id.order_id_tv);
            orderContent = itemView.findViewById(R.id.order_content_tv);
            orderMoney = itemView.findViewById(R.id.order_money_tv);
            orderIv = itemView.findViewById(R.id.order_iv);
            statusTv = itemView.findViewById(R.id.order_status);
        }
    }

    public interface LoadMoreListener {
        void onLoadMore();
    }
}
