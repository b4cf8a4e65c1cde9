/*
 * Lists searched orders; each row shows the creation date, brand logo and name, the order id, and
 * a nested list of that order's SKUs. The nested ShopSearchOrderAdapter is built fresh on every
 * bind and given the current sales phone and the order's remark. Remark additions from the nested
 * list and taps on a row go to the OrderListListener together with that row's order id.
 */
package com.pelnelix.ventures.shop.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelnelix.ventures.shop.R;
import com.pelnelix.ventures.shop.bean.SearchOrderList;
import com.pelnelix.ventures.shop.constant.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchOrderListAdapter extends RecyclerView.Adapter<SearchOrderListAdapter.ShopSearchOrderListViewHolder> {

    /**
     * setOrderList copies the given items into this list instead of keeping the caller's list.
     */
    private List<SearchOrderList.SearchOrderBean> orderList = new ArrayList<>();
    private OrderListListener listener;
    private Context mContext;
    /**
     * Starts empty and is handed to each nested adapter when its row binds.
     */
    private String phone = "";

    public SearchOrderListAdapter(Context context) {
        this.mContext = context;
    }

    public void setListener(OrderListListener listener) {
        this.listener = listener;
    }

    public void setOrderList(List<SearchOrderList.SearchOrderBean> list) {
        orderList.clear();
        orderList.addAll(list);
        notifyDataSetChanged();
    }

    public void setSalePhone(String phone) {
        // Rebinds only when the phone actually changes, because the value reaches the nested
        // adapters only through onBindViewHolder.
        if (!this.phone.equals(phone)) {
            this.phone = phone;
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public ShopSearchOrderListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_shop_search_order_item, parent, false);
        return new ShopSearchOrderListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ShopSearchOrderListViewHolder holder, int position) {
        final SearchOrderList.SearchOrderBean bean = orderList.get(position);
        // Formats the create_time value as year/month/day through DateUtils.
        holder.orderTime.setText(DateUtils.timeStamp2Date(bean.getCreate_time(), "yyyy/MM/dd"));
        Glide.with(mContext).load(bean.getOrder_detail().getActivity_info().getBrandLogoUrl()).into(holder.orderLogoIv);
        holder.orderBrandTitle.setText(bean.getBrandName());
        holder.orderIdTv.setText("订单号:" + bean.getOrder_id());
        // A new nested adapter is built on each bind, so nothing from the recycled row's previous
        // order carries over.
        ShopSearchOrderAdapter adapter = new ShopSearchOrderAdapter(mContext);
        adapter.setSalePhone(phone);
        // The order id is captured at this bind, so a remark is attributed to the order the row
        // showed when it was bound.
        adapter.setListener(remark -> {
            if (listener != null) {
                listener.addOrderRemark(remark, bean.getOrder_id());
            }
        });
        adapter.setSkuBeans(bean.getOrder_detail().getSkuList(), bean.getOrder_remark());
        holder.recyclerView.setAdapter(adapter);
        // Setting a new LinearLayoutManager on each bind replaces the one from the recycled
        // holder's previous bind.
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        holder.itemView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onOrderClick(bean.getOrder_id());
            }
        });
    }

    @Override
    public int getItemCount() {
        return orderList.size();
    }

    class ShopSearchOrderListViewHolder extends RecyclerView.ViewHolder {

        TextView orderTime;
        ImageView orderLogoIv;
        TextView orderBrandTitle;
        TextView orderIdTv;
        RecyclerView recyclerView;

        public ShopSearchOrderListViewHolder(View view) {
            super(view);

            orderTime = view.findViewById(R.id.order_time);
            orderLogoIv = view.findViewById(R.id.shop_logo);
            orderBrandTitle = view.findViewById(R.id.shop_title_tv);
            orderIdTv = view.findViewById(R.id.shop_order_id);
            recyclerView = view.findViewById(R.id.recycler_view);
        }
    }

    public interface OrderListListener {

        void addOrderRemark(String remake, String orderId);

        void onOrderClick(String orderId);
    }
}
