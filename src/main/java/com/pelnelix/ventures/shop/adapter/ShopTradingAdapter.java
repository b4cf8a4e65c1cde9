package com.pelnelix.ventures.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelnelix.ventures.shop.R;
import com.pelnelix.ventures.shop.bean.OrderMessageList;
import com.pelnelix.ventures.shop.constant.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists order messages (shipped or received), with a red dot driven by the server's read flag.
 */
public class ShopTradingAdapter extends RecyclerView.Adapter<ShopTradingAdapter.ShopTradingViewHolder> {

    private Context context;

    private OnClickListener clickListener;
    private List<OrderMessageList.OrderMessageInfo> infoList = new ArrayList<>();


    public ShopTradingAdapter(Context context) {
        this.context = context;
    }

    public void setClickListener(OnClickListener listener) {
        this.clickListener = listener;
    }

    public void setInfoList(List<OrderMessageList.OrderMessageInfo> infoList) {
        this.infoList.clear();
        this.infoList.addAll(infoList);
        notifyDataSetChanged();
    }

    public void addInfoList(List<OrderMessageList.OrderMessageInfo> infoList) {
        this.infoList.addAll(infoList);
        notifyDataSetChanged();
    }

    @Override
    public ShopTradingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_shop_trading_item, parent, false);
        return new ShopTradingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ShopTradingViewHolder holder, final int position) {
        OrderMessageList.OrderMessageInfo info = infoList.get(position);
        // Type 1 shows "order shipped"; every other value, including unknown ones, shows "order
        // received".
        if (info.getType() == 1) {
            holder.title.setText("订单已发货");
        } else {
            holder.title.setText("订单已签收");
        }

        holder.time.setText(DateUtils.timeStamp2Date(info.getCreate_time(), "yyyy/MM/dd"));
        // Assumes getContent() is non-null for every message; a message without content would fail
        // here.
        Glide.with(context).load(info.getContent().getBrandLogoUrl()).into(holder.shopIv);
        holder.orderNo.setText("订单编号：" + info.getContent().getOrder_id());
        holder.brandName.setText(info.getContent().getBrandName());
        holder.orderSize.setText(String.format("共计%d件商品", info.getContent().getSale_num()));

        // An is_read value of 1 shows the red dot, so 1 marks the unread state here.
        if (info.getIs_read() == 1) {
            holder.redView.setVisibility(View.VISIBLE);
        } else {
            holder.redView.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(v -> {
            // Only the view is updated on click; the bean keeps its flag, so a rebind shows the
            // dot again until the list is reloaded.
            holder.redView.setVisibility(View.GONE);
            if (clickListener != null) {
                clickListener.onClickListener(info.getContent().getOrder_id(), info.getId());
            }
        });

        holder.itemView.setOnLongClickListener(v->
        {
            if (clickListener!=null)
            {
                // getAdapterPosition is used instead of the captured position so it still points
                // at the right row after earlier removals.
                clickListener.onLongClickListener(info.getId(),holder.getAdapterPosition());
            }
            // Returning false leaves the long press unconsumed, so the normal click can still
            // follow it.
            return false;
        });
    }

    /**
     * Removes one row and animates it without rebinding the others; pos must be within range or
     * remove throws.
     */
    public void removeItem(int pos) {
        infoList.remove(pos);
        notifyItemRemoved(pos);
    }

    @Override
    public int getItemCount() {
        return infoList.size();
    }


    class ShopTradingViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView time;
        TextView orderNo;
        TextView orderSize;
        ImageView shopIv;
        TextView brandName;
        View redView;

        public ShopTradingViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            time = itemView.findViewById(R.id.time);
            orderNo = itemView.findViewById(R.id.order_no);
            orderSize = itemView.findViewById(R.id.order_size);
            shopIv = itemView.findViewById(R.id.trading_message_logo);
            brandName = itemView.findViewById(R.id.brand_name);
            redView = itemView.findViewById(R.id.red_point);
        }
    }


    public interface OnClickListener {
        void onClickListener(String orderId, int id);

        void onLongClickListener(int msgId,int pos);
    }
}
