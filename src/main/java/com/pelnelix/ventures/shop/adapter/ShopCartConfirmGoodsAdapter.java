/*
 * Renders the read-only goods rows inside one confirmation group: name, specification, price,
 * quantity and first image for each cart line. getGoodsNumber sums the quantities for the parent's
 * header. The constructor copies the lines into its own list, so later adds or removes on the
 * caller's list do not reach this adapter, though the line objects themselves are shared.
 */
package com.pelnelix.ventures.shop.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelnelix.ventures.shop.R;
import com.pelnelix.ventures.shop.bean.CartInfo.GoodsCartItem;

import java.util.ArrayList;
import java.util.List;

public class ShopCartConfirmGoodsAdapter extends RecyclerView.Adapter<ShopCartConfirmGoodsAdapter.ShopCartConfirmGoodsViewHolder> {
    private List<GoodsCartItem> list = new ArrayList<>();
    private Context mContext;

    public ShopCartConfirmGoodsAdapter(Context context, List<GoodsCartItem> list) {
        this.mContext = context;
        this.list.clear();
        this.list.addAll(list);
    }

    @NonNull
    @Override
    public ShopCartConfirmGoodsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_shop_cart_confirm_goods_item, parent, false);
        return new ShopCartConfirmGoodsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ShopCartConfirmGoodsViewHolder holder, int position) {
        GoodsCartItem item = list.get(position);
        holder.goodsName.setText(item.getGoodsInfo().getShortName());
        holder.goodsSize.setText(item.getSkuInfo().getSpecifications());
        // The retail price string is parsed as a float and formatted with two decimals, so "12.5"
        // shows as ¥12.50. A non-numeric string makes Float.valueOf throw.
        holder.goodsPrice.setText("¥" + String.format("%1.2f", Float.valueOf(item.getSkuInfo().getRetailPrice())));
        holder.goodsNumber.setText("× " + item.getSize());
        // Only the first image is loaded, and a line with no images loads nothing.
        if (item.getGoodsInfo().getItemImgs().size() > 0) {
            Glide.with(mContext).load(item.getGoodsInfo().getItemImgs().get(0).getUrl()).into(holder.goodsIv);
        }
    }

    /**
     * Sums each line's quantity rather than counting rows; an empty list gives 0.
     */
    public int getGoodsNumber() {
        int number = 0;
        for (GoodsCartItem item : list) {
            number += item.getSize();
        }
        return number;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ShopCartConfirmGoodsViewHolder extends RecyclerView.ViewHolder {
        TextView goodsName, goodsSize, goodsPrice, goodsNumber;
        ImageView goodsIv;

        public ShopCartConfirmGoodsViewHolder(@NonNull View itemView) {
            super(itemView);
            goodsName = itemView.findViewById(R.id.shop_goods_tv);
            goodsSize = itemView.findViewById(R.id.shop_goods_size);
            goodsPrice = itemView.findViewById(R.id.shop_goods_price);
            goodsNumber = itemView.findViewById(R.id.goods_number);
            goodsIv = itemView.findViewById(R.id.shop_goods_iv);
        }
    }
}
