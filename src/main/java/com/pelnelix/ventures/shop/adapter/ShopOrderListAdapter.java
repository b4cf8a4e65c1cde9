/*
 * Shows a paged list of orders. Each row has the shop, order id, item count, total, date and a
 * status label, and unpaid orders also get a pay button with a countdown. Binding an unpaid row
 * registers its holder in a position-to-holder map, and refreshTime, called from outside, walks
 * the list and redraws only the countdowns of registered holders. When a countdown runs out,
 * remainTime drops the row from the map, reports the order through orderOverTime and clears its
 * pay handler. Binding the last row asks the listener for more data, and addOrderBeanList appends
 * the next page.
 */
package com.pelnelix.ventures.shop.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelnelix.ventures.shop.R;
import com.pelnelix.ventures.shop.bean.OrderBean;
import com.pelnelix.ventures.shop.constant.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class ShopOrderListAdapter extends RecyclerView.Adapter<ShopOrderListAdapter.ShopOrderListViewHolder> {

    private Context mContext;
    private List<OrderBean> orderBeanList = new ArrayList<>();

    private OnClickListener clickListener;

    /**
     * Seconds added to the device clock's epoch seconds when the countdown is computed; it is
     * replaced with each page of data.
     */
    private long timeDiff = 0;

    /**
     * Maps an adapter position to its bound holder so refreshTime can update countdowns without
     * rebinding. Entries are dropped when a countdown expires, a holder is rebound or the list
     * is replaced.
     */
    private SparseArray<ShopOrderListViewHolder> map = new SparseArray<>();

    public ShopOrderListAdapter(Context context) {
        mContext = context;
    }

    public void setClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Clears the map along with the list, because its position keys would otherwise point at rows
     * of the old data.
     */
    public void setOrderBeanList(List<OrderBean> orderBeans, long timeDiff) {
        orderBeanList.clear();
        map.clear();
        orderBeanList.addAll(orderBeans);
        this.timeDiff = timeDiff;
        notifyDataSetChanged();
    }

    /**
     * Appends without touching the map. Earlier rows keep their positions, so the holders already
     * registered stay valid.
     */
    public void addOrderBeanList(List<OrderBean> orderBeans, long timeDiff) {
        orderBeanList.addAll(orderBeans);
        this.timeDiff = timeDiff;
        notifyDataSetChanged();
    }

    /**
     * Visits every list position but only updates positions present in the map. remainTime may
     * remove the current key during the loop, which affects only that entry.
     */
    public void refreshTime () {
        for (int i = 0; i < orderBeanList.size(); i++) {
            ShopOrderListViewHolder holder = map.get(i);
            if (holder != null) {
                remainTime(holder, orderBeanList.get(i).getCreate_time(), i);
            }
        }
    }

    @NonNull
    @Override
    public ShopOrderListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_shop_order_item, parent, false);
        return new ShopOrderListViewHolder(view);
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onBindViewHolder(@NonNull ShopOrderListViewHolder holder, int position) {
        // Binding the last row fires loadMore, so the next page is requested as the list reaches
        // its end; it fires again each time that row is rebound.
        if (position == getItemCount() - 1) {
            if (clickListener != null) {
                clickListener.loadMore();
            }
        }
        // A recycled holder may still be in the map under its previous position. Removing it here
        // keeps ticks for that position from writing into a row that now shows another order.
        int oldIndex = map.indexOfValue(holder);
        if (oldIndex >= 0) {
            map.removeAt(oldIndex);
        }
        OrderBean orderBean = orderBeanList.get(position);
        holder.orderIdTv.setText("订单号 " + orderBean.getOrder_id());
        holder.shopName.setText(orderBean.getOrder_detail().getActivityInfo().getBrandName());
        Glide.with(mContext).load(orderBean.getOrder_detail().getActivityInfo().getBrandLogoUrl()).into(holder.shopIcon);

        // Builds the summary from the number of skus and the total price, so 3 skus at 59.9 give
        // "共3件 结算金额：¥59.9".
        String s = String.format("共%d件 结算金额：¥%s", orderBean.getOrder_detail().getSkuList().size(), orderBean.getTotal_price());
        holder.orderRemark.setText(s);
        holder.orderTime.setText(DateUtils.timeStamp2Date(orderBean.getCreate_time(), "yyyy/MM/dd"));

        setStatus(holder.orderStatus, orderBean.getOrder_status());

        // Only unpaid orders (status 1) get the pay bar, the pay handler and a countdown. Every
        // other status hides the bar and stays out of the map.
        if (orderBean.getOrder_status() == 1) {
            holder.unpayLl.setVisibility(View.VISIBLE);
            holder.goPayTv.setOnClickListener(v -> {
                if (clickListener != null) {
                    clickListener.goPayClickListener(orderBean.getOrder_id(), orderBean.getTotal_price(), orderBean.getCreate_time());
                }
            });
            // Registers the holder for countdown ticks. A recycled holder's old position entry
            // has already been dropped above.
            map.put(position, holder);
            remainTime(holder, orderBean.getCreate_time(), position);
        } else {
            holder.unpayLl.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onClickListener(orderBean.getOrder_id());
            }
        });

    }

    /**
     * The remaining seconds are create_time plus 15 * 60, minus the corrected current time. For
     * example, create_time 1000, timeDiff 0 and a clock at 1300 seconds give 600, shown as "10"
     * and "00"; 65 gives "01" and "05".
     */
    private void remainTime(ShopOrderListViewHolder holder, long create_time, int position) {
        int d = (int) ((create_time + 15 * 60) - (timeDiff + System.currentTimeMillis() / 1000));
        // Only 1 to 999 seconds count as running. Zero, negative values and values of 1000 or more
        // all show 00:00 and take the expiry path.
        if (d > 0 && d < 1000) {
            String min = String.valueOf(d / 60);
            String second = String.valueOf(d % 60);
            if (min.length() == 1) {
                min = "0" + min;
            }
            if (second.length() == 1) {
                second = "0" + second;
            }
            holder.timeMin.setText(min);
            holder.timeSecond.setText(second);

        } else {
            holder.timeMin.setText("00");
            holder.timeSecond.setText("00");
            // Removing the entry keeps later refreshTime calls from reporting the same order
            // again, and clearing the handler stops payment from this row.
            map.remove(position);

            if (clickListener != null) {
                clickListener.orderOverTime(orderBeanList.get(position).getOrder_id());
            }
            holder.goPayTv.setOnClickListener(null);
        }
    }

    /**
     * Maps the status code to its label and colour: cancelled is grey and the other known codes
     * are black. An unknown code leaves the view's text and colour unchanged.
     */
    private void setStatus(TextView textView, int status) {
        switch (status) {
            case 0:
                textView.setText("已取消");
                textView.setTextColor(mContext.getResources().getColor(R.color.shop_order_grey));
                break;
            case 1:
                textView.setText("待付款");
                textView.setTextColor(mContext.getResources().getColor(R.color.shop_black));
                break;
            case 2:
                textView.setText("待发货");
                textView.setTextColor(mContext.getResources().getColor(R.color.shop_black));
                break;
            case 3:
                textView.setText("拣货中");
                textView.setTextColor(mContext.getResources().getColor(R.color.shop_black));
                break;
            case 4:
                textView.setText("已发货");
                textView.setTextColor(mContext.getResources().getColor(R.color.shop_black));
                break;
            case 5:
                textView.setText("已退款");
                textView.setTextColor(mContext.getResources().getColor(R.color.shop_black));
                break;
            case 6:
                textView.setText("已完成");
                textView.setTextColor(mContext.getResources().getColor(R.color.shop_black));
                break;
        }
    }

    @Override
    public int getItemCount() {
        return orderBeanList.size();
    }

    /**
     * Caches the order row's views, including the pay bar and the minute and second fields the
     * countdown writes to.
     */
    class ShopOrderListViewHolder extends RecyclerView.ViewHolder {

        ImageView shopIcon;
        TextView shopName;

        TextView orderStatus;

        TextView orderIdTv;
        TextView orderRemark;

        TextView orderTime;

        View unpayLl;
        TextView goPayTv;
        TextView timeMin;
        TextView timeSecond;

        public ShopOrderListViewHolder(View itemView) {
            super(itemView);
            shopIcon = itemView.findViewById(R.id.order_shop_iv);
            shopName = itemView.findViewById(R.id.order_shop_tv);
            orderStatus = itemView.findViewById(R.id.order_status);
            orderIdTv = itemView.findViewById(R.id.order_id_tv);
            orderRemark = itemView.findViewById(R.id.order_cost);
            orderTime = itemView.findViewById(R.id.order_time);
            unpayLl = itemView.findViewById(R.id.unpay_ll);
            goPayTv = itemView.findViewById(R.id.go_pay_tv);
            timeMin = itemView.findViewById(R.id.time_min);
            timeSecond = itemView.findViewById(R.id.time_second);
        }
    }

    /**
     * Host callbacks for row taps, payment, countdown expiry and paging. goPayClickListener
     * receives the total price and create_time along with the order id.
     */
    public interface OnClickListener {
        /**
         * 单击不同状态的订单
         *
         * @param orderId
         */
        public void onClickListener(String orderId);

        /**
         * 点击去支付
         *
         * @param orderId
         * @param price
         * @param time
         */
        public void goPayClickListener(String orderId, float price, long time);

        /**
         * 订单超时
         *
         * @param orderId
         */
        public void orderOverTime(String orderId);
        
        /**
         * 加载更多
         */
        public void loadMore();
    }
}
