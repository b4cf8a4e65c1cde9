/*
 * Shows the selected cart goods, grouped by activity, for order confirmation. refreshCartInfo
 * rebuilds the groups from the shared CartInfo singleton. Each bound row shows the brand name and
 * logo above a nested list driven by its own ShopCartConfirmGoodsAdapter. The group list stays
 * empty until refreshCartInfo is called, so getItemCount returns zero before then.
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
import com.pelnelix.ventures.shop.bean.CartInfo;
import com.pelnelix.ventures.shop.bean.CartInfo.GoodsCartItem;
import com.pelnelix.ventures.shop.bean.CartInfo.GoodsCartShopItem;

import java.util.ArrayList;
import java.util.List;

public class ShopCartConfirmAdapter extends RecyclerView.Adapter<ShopCartConfirmAdapter.ShopCartConfirmViewHolder> {
    /**
     * Groups built by refreshCartInfo, which clears and rebuilds them on every call, so lines
     * deselected since the last refresh drop out.
     */
    private List<GoodsCartShopItem> list = new ArrayList<>();
    private Context mContext;

    public ShopCartConfirmAdapter(Context context) {
        this.mContext = context;
    }

    @NonNull
    @Override
    public ShopCartConfirmViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_shop_cart_confirm_item, parent, false);
        return new ShopCartConfirmViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ShopCartConfirmViewHolder holder, int position) {
        GoodsCartShopItem item = list.get(position);
        holder.shopName.setText(item.getActivityInfo().getBrandName());
        Glide.with(mContext).load(item.getActivityInfo().getBrandLogoUrl()).into(holder.shopLogo);
        // A fresh child adapter and layout manager are created on every bind, so a recycled holder
        // never keeps the goods of the group it showed before.
        ShopCartConfirmGoodsAdapter adapter = new ShopCartConfirmGoodsAdapter(mContext, item.getGoodsCartItemList());
        holder.recyclerView.setAdapter(adapter);
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The label counts quantities, not rows: two lines with sizes 1 and 3 show 4.
        holder.goodsSize.setText(adapter.getGoodsNumber() + "件宝贝");
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void refreshCartInfo() {
        list.clear();
        for (GoodsCartItem goodsCartItem : CartInfo.getInstance(mContext).getList()) {
            // Unselected cart lines are skipped, so only goods chosen for checkout are grouped.
            if (!goodsCartItem.isSelect()) {
                continue;
            }
            // The line is matched against each group's activity id. If no group matches, it starts
            // a new group that takes its activity info from this line. Groups therefore appear in
            // the cart order of the first selected line of each activity.
            boolean isHave = false;
            for (int i = 0; i < list.size(); i++) {
                GoodsCartShopItem item = list.get(i);
                if (goodsCartItem.getActivityInfo().getActivityId().equals(item.getActivityId())) {
                    item.getGoodsCartItemList().add(goodsCartItem);
                    isHave = true;
                }
            }
            if (!isHave) {
                GoodsCartShopItem item = new GoodsCartShopItem();
                item.setActivityInfo(goodsCartItem.getActivityInfo());
                item.getGoodsCartItemList().add(goodsCartItem);
                list.add(item);
            }
        }
        // A full refresh is used because both the number of groups and their contents can change
        // in any way.
        notifyDataSetChanged();
    }

    class ShopCartConfirmViewHolder extends RecyclerView.ViewHolder {
        TextView shopName, goodsSize;
        ImageView shopLogo;
        RecyclerView recyclerView;

        public ShopCartConfirmViewHolder(@NonNull View itemView) {
            super(itemView);
            shopName = itemView.findViewById(R.id.shop_name);
            shopLogo = itemView.findViewById(R.id.shop_logo);
            recyclerView = itemView.findViewById(R.id.recycler_view);
            goodsSize = itemView.findViewById(R.id.goods_size);
        }
    }
}
