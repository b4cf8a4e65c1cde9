/*
 * Lists wallet transactions, one row per trade with an icon, a signed amount, a label and a time,
 * and supports paging. setData replaces the list and addData appends a page. Binding the last row
 * calls loadMore on the listener so the host can fetch and append the next page. A tap passes the
 * whole trade to the listener.
 */
package com.pelnelix.ventures.shop.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnelix.ventures.shop.R;
import com.pelnelix.ventures.shop.bean.TradeList;
import com.pelnelix.ventures.shop.constant.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class ShopPurseAdapter extends RecyclerView.Adapter<ShopPurseAdapter.ShopPurseListViewHolder> {

    private Context mContext;

    private List<TradeList.TradeBean> beanList = new ArrayList<>();

    private OnClickListener clickListener;


    public ShopPurseAdapter(Context context) {
        mContext = context;
    }

    public void setClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Clears the adapter's own list, copies the entries into it, then redraws all rows.
     */
    public void setData(List<TradeList.TradeBean> list) {
        beanList.clear();
        beanList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends without clearing, so earlier rows keep their positions and the new page follows
     * them.
     */
    public void addData(List<TradeList.TradeBean> list) {
        beanList.addAll(list);
        notifyDataSetChanged();
    }


    @Override
    public ShopPurseListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_shop_purse_item, parent, false);
        return new ShopPurseListViewHolder(view);
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onBindViewHolder(ShopPurseListViewHolder holder, int position) {
        // Fires on every bind of the last row, which can happen more than once for the same page.
        if (position == getItemCount() - 1) {
            if (clickListener != null) {
                clickListener.loadMore();
            }
        }

        TradeList.TradeBean tradeBean = beanList.get(position);
        // Type 2 is an order payment and shows the amount with a minus sign. Types 3, 4 and 5
        // (top-up, cashback, refund) show a plus sign, and 4 and 5 share one icon. Only these four
        // types set the row.
        switch (tradeBean.getLog_type()) {
            case 2:
                holder.imageView.setImageResource(R.mipmap.icon_purse_out);
                holder.money.setText("-" + tradeBean.getTrade_price());
                holder.content.setText("订单支付");
                break;
            case 3:
                holder.imageView.setImageResource(R.mipmap.icon_purse_add);
                holder.money.setText("+" + tradeBean.getTrade_price());
                holder.content.setText("充值");
                break;
            case 4:
                holder.imageView.setImageResource(R.mipmap.icon_purse_back);
                holder.money.setText("+" + tradeBean.getTrade_price());
                holder.content.setText("订单返现");
                break;
            case 5:
                holder.imageView.setImageResource(R.mipmap.icon_purse_back);
                holder.money.setText("+" + tradeBean.getTrade_price());
                holder.content.setText("订单退款");
                break;
        }

        // Formats create_time as month, day and 24-hour time.
        holder.time.setText(DateUtils.timeStamp2Date(tradeBean.getCreate_time(), "M月d日 HH:mm"));

        holder.itemView.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onClickListener(tradeBean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }

    /**
     * Caches the four views that each transaction row fills.
     */
    class ShopPurseListViewHolder extends RecyclerView.ViewHolder {
        TextView content;
        TextView time;
        TextView money;
        ImageView imageView;

        public ShopPurseListViewHolder(View itemView) {
            super(itemView);
            content = itemView.findViewById(R.id.content);
            time = itemView.findViewById(R.id.time);
            money = itemView.findViewById(R.id.price);
            imageView = itemView.findViewById(R.id.image);
        }
    }

    /**
     * Host callbacks for a tapped trade and for the request to load the next page.
     */
    public interface OnClickListener {
        public void onClickListener(TradeList.TradeBean bean);

        /**
         * 加载更多
         */
        public void loadMore();
    }
}
