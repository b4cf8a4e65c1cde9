/*
 * Binds the goods of one order into rows that show name, prices, quantity, first image and a
 * per-item remark, and opens dialogs for editing the remark and for after-sales contact. The
 * caller passes the goods list together with a JSON object that maps each item's order_remark_key
 * to its remark text. An edit is written back into that same object, and the whole object is then
 * sent out as a string through OrderRemarkListener. The order status is shared by all rows and is
 * read while binding, while the over flag and the phone number are read only when the after-sales
 * entry is tapped.
 */
package com.pelnelix.ventures.shop.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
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
import com.google.gson.JsonObject;
import com.pelnelix.ventures.shop.R;
import com.pelnelix.ventures.shop.bean.SkuBean;
import com.pelnelix.ventures.shop.view.dialog.OrderRemarkDialog;
import com.pelnelix.ventures.shop.view.dialog.PhoneDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单商品
 */

public class ShopOrderGoodsAdapter extends RecyclerView.Adapter<ShopOrderGoodsAdapter.ShopOrderGoodsViewHolder> {
    private Context mContext;
    
    private List<SkuBean> skuBeans = new ArrayList<>();

    /**
     * Remark text keyed by each item's order_remark_key; may stay null until the first edit.
     */
    private JsonObject orderRemark;

    private String salePhone = "";

    /**
     * Order status shared by every row; the codes follow the status comment in onBindViewHolder.
     */
    private int status = 0;
    
    /**
     * When true, tapping after-sales first shows a notice instead of opening the phone dialog
     * directly.
     */
    private boolean isOver = false;


    private OrderRemarkListener listener;

    public ShopOrderGoodsAdapter(Context context) {
        mContext = context;
    }

    /**
     * Uses the passed list itself as the row source and redraws every row. setStatus does not
     * redraw, so set it before this call or follow it with a refresh for the visibility to change.
     * salePhone and the over flag are read at tap time and need no refresh.
     */
    public void setSkuBeans(List<SkuBean> skuBeans, JsonObject orderRemark) {
        this.skuBeans = skuBeans;
        this.orderRemark = orderRemark;
        notifyDataSetChanged();
    }

    public void setOver(boolean over) {
        isOver = over;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSalePhone(String salePhone) {
        this.salePhone = salePhone;
    }

    public void setListener(OrderRemarkListener listener) {
        this.listener = listener;
    }


    @NonNull
    @Override
    public ShopOrderGoodsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_shop_order_goods_item, parent, false);
        return new ShopOrderGoodsViewHolder(view);
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onBindViewHolder(@NonNull ShopOrderGoodsViewHolder holder, int position) {
        SkuBean skuBean = skuBeans.get(position);
        // The title joins the goods id and the full name with a dot, so id 12 and "Tea" give
        // "12.Tea".
        holder.title.setText(skuBean.getGoodsInfo().getGoodId() + "." + skuBean.getGoodsInfo().getFullName());
        holder.description.setText(skuBean.getGoodsInfo().getDescription());
        holder.goodsQuantity.setText("× " + skuBean.getQuantity());
        holder.specifications.setText(skuBean.getSkuInfo().getSpecifications());
        // %1.2f rounds to two decimals, so a retail price of 9.5 shows as "¥9.50".
        holder.retailPrice.setText("¥" + String.format("%1.2f", skuBean.getSkuInfo().getRetailPrice()));
        holder.purposePrice.setText(String.format("建议售价：¥%1.2f", skuBean.getSkuInfo().getProposePrice()));

        // Only the first image is loaded, and only when the list has at least one.
        if (skuBean.getGoodsInfo().getItemImgs().size() > 0)
            Glide.with(mContext)
                    .load(skuBean.getGoodsInfo().getItemImgs().get(0).getUrl())
                    .into(holder.goodsIv);

        String order_remark_key = skuBean.getOrder_remark_key();
        // 设置备注内容
        if (orderRemark != null) {
            // A remark shows only when the key exists and its text is non-empty. For example, with
            // {"k1":"fast"} an item keyed k1 shows "备注：fast", while an item keyed k2 shows the
            // add-remark prompt.
            if (orderRemark.has(order_remark_key) &&
                    !TextUtils.isEmpty(orderRemark.get(order_remark_key).getAsString())) {
                String remark = orderRemark.get(order_remark_key).getAsString();
                holder.remarkTv.setText("备注：" + remark);
            } else {
                holder.remarkTv.setText("添加备注");
            }
        } else {
            holder.remarkTv.setText("添加备注");
        }

        // 修改备注
        holder.remarkLl.setOnClickListener(v -> {
            // Seeds the dialog with the stored remark, or an empty string when there is none.
            String reamrkT = "";
            if (orderRemark != null) {
                if (orderRemark.has(order_remark_key) &&
                        !TextUtils.isEmpty(orderRemark.get(order_remark_key).getAsString())) {
                    String remark = orderRemark.get(order_remark_key).getAsString();
                    reamrkT = remark;
                }
            }
            // On confirm, the callback stores the new text under this item's key, passes the full
            // remark object to the listener as a JSON string, and redraws only this row.
            new OrderRemarkDialog(mContext, reamrkT, remarkT -> {
                // With a null remark object a new one is created to hold the edit.
                if (orderRemark == null) {
                    orderRemark = new JsonObject();
                }
                orderRemark.addProperty(order_remark_key, remarkT);
                if (listener != null) {
                    listener.onOrderRemarkChange(orderRemark.toString());
                }

                notifyItemChanged(position);
            }).show();
        });

        // 售后服务
        holder.salePhoneTv.setOnClickListener(v -> {
            // Past the after-sales period, the notice's positive button opens the phone dialog and
            // its negative button only closes the notice.
            if (isOver) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setMessage("收货超过15天，超过售后有效期不支持售后，如有疑问可联系客服。")
                        .setPositiveButton("联系客服", (dialog, which) -> {
                            dialog.dismiss();
                            new PhoneDialog(mContext, salePhone).show();
                        })
                        .setNegativeButton("知道了", (dialog, which) -> dialog.dismiss());
                builder.create().show();
            } else {
                new PhoneDialog(mContext, salePhone).show();
            }
        });

        /**
         * 订单状态： 0已取消，1待付款， 2待发货，3 拣货中 4已发货，5已退款 6已完成
         */
        switch (status) {
            // Cancelled (0) and refunded (5) orders hide the after-sales entry, and statuses 1 to
            // 4 and 6 show it. Any other value leaves the visibility unchanged.
            case 5:
            case 0:
                holder.salePhoneTv.setVisibility(View.GONE);
                break;
            case 1:
            case 2:
            case 3:
            case 4:
            case 6:
                holder.salePhoneTv.setVisibility(View.VISIBLE);
                break;
        }


    }

    @Override
    public int getItemCount() {
        return skuBeans.size();
    }

    /**
     * Looks up the row's views once from view_shop_order_goods_item so that binding does no
     * further lookups.
     */
    class ShopOrderGoodsViewHolder extends RecyclerView.ViewHolder {

        ImageView goodsIv;
        TextView title;
        TextView specifications;
        TextView goodsQuantity;
        TextView description;
        TextView retailPrice;
        TextView purposePrice;

        TextView remarkTv;

        View remarkLl;

        View salePhoneTv;

        public ShopOrderGoodsViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.shop_goods_title);
            description = itemView.findViewById(R.id.shop_goods_description);
            specifications = itemView.findViewById(R.id.shop_goods_specifications);
            retailPrice = itemView.findViewById(R.id.shop_goods_retail_price);
            purposePrice = itemView.findViewById(R.id.shop_goods_propose_price);
            goodsIv = itemView.findViewById(R.id.shop_goods_iv);
            goodsQuantity = itemView.findViewById(R.id.shop_goods_quantity);

            remarkTv = itemView.findViewById(R.id.shop_goods_remark);

            remarkLl = itemView.findViewById(R.id.remark_ll);
            salePhoneTv = itemView.findViewById(R.id.sale_phone_tv);

        }
    }

    /**
     * Receives the whole remark object serialized to a string after each edit, not only the entry
     * that changed.
     */
    public interface OrderRemarkListener {
        public void onOrderRemarkChange(String remarkString);
    }

}
