/*
 * Binds the goods found by an order search into the same row layout used for order goods, with
 * remark editing and an after-sales phone dialog. Remarks live in a JSON object keyed by each
 * item's order_remark_key. An edit is written into that object, sent whole to OrderRemarkListener
 * as a string, and the edited row is redrawn. There is no order status or after-sales deadline
 * here, so the phone entry always opens the dialog directly.
 */
package com.pelnelix.ventures.shop.adapter;

import android.annotation.SuppressLint;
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
import com.pelnelix.ventures.shop.bean.SearchOrderList;
import com.pelnelix.ventures.shop.view.dialog.OrderRemarkDialog;
import com.pelnelix.ventures.shop.view.dialog.PhoneDialog;

import java.util.ArrayList;
import java.util.List;

public class ShopSearchOrderAdapter extends RecyclerView.Adapter<ShopSearchOrderAdapter.ShopOrderGoodsViewHolder> {
    private Context mContext;

    private List<SearchOrderList.SearchSkuBean> skuBeans = new ArrayList<>();

    /**
     * May be null until the first edit, in which case the edit callback creates it.
     */
    private JsonObject orderRemark;

    private String salePhone = "";


    private OrderRemarkListener listener;

    public ShopSearchOrderAdapter(Context context) {
        mContext = context;
    }

    /**
     * Uses the passed list itself as the row source and redraws every row.
     */
    public void setSkuBeans(List<SearchOrderList.SearchSkuBean> skuBeans, JsonObject orderRemark) {
        this.skuBeans = skuBeans;
        this.orderRemark = orderRemark;
        notifyDataSetChanged();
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
        SearchOrderList.SearchSkuBean goodsInfo = skuBeans.get(position);
        // Title and description come straight from the short and full names, with no id prefix.
        holder.title.setText(goodsInfo.getShortName());
        holder.description.setText(goodsInfo.getFullName());
        holder.goodsQuantity.setText("× " + goodsInfo.getQuantity());
        holder.specifications.setText(goodsInfo.getSpecifications());
        // Prices are joined into the text as they come, with no two-decimal formatting.
        holder.retailPrice.setText("¥" + goodsInfo.getRetailPrice());
        holder.purposePrice.setText(String.format("建议售价：¥%s", goodsInfo.getProposePrice()));

        // The null check lets items without an image list bind without loading anything.
        if (goodsInfo.getItemImgs() != null && goodsInfo.getItemImgs().size() > 0) {
            Glide.with(mContext)
                    .load(goodsInfo.getItemImgs().get(0).getUrl())
                    .into(holder.goodsIv);
        }


        String order_remark_key = goodsInfo.getOrder_remark_key();
        // 设置备注内容
        if (orderRemark != null) {
            // Shows the stored remark only when the key exists with non-empty text. Otherwise the
            // add-remark prompt appears, including when the whole remark object is null.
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
            // The dialog opens with the stored remark, or with an empty string when there is none.
            String reamrkT = "";
            if (orderRemark != null) {
                if (orderRemark.has(order_remark_key) &&
                        !TextUtils.isEmpty(orderRemark.get(order_remark_key).getAsString())) {
                    String remark = orderRemark.get(order_remark_key).getAsString();
                    reamrkT = remark;
                }
            }
            // On confirm, the text is stored under this item's key, the whole object goes to the
            // listener as JSON, and only this row is redrawn.
            new OrderRemarkDialog(mContext, reamrkT, remarkT -> {
                // If the remark object is null a new one is created so the edit is kept.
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
            // The phone number is read at tap time, so setSalePhone takes effect without a redraw.
            new PhoneDialog(mContext, salePhone).show();
        });
    }

    @Override
    public int getItemCount() {
        return skuBeans.size();
    }

    /**
     * Caches the row views from view_shop_order_goods_item, looked up by the same ids the order
     * goods adapter uses.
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
     * Receives the complete remark object as a string after each edit.
     */
    public interface OrderRemarkListener {
        public void onOrderRemarkChange(String remarkString);
    }

}
