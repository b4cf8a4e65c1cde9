/*
 * Shows the shopping cart grouped by shop. Each row is one activity, with the brand name, logo, a
 * select-all check, a goods count and a nested ShopCartGoodsAdapter for that group's items.
 * refreshCartInfo rebuilds the groups from the shared CartInfo instance and must be called to fill
 * the list. Selection or deletion inside a nested list, and taps on the select-all check, notify
 * the OnGoodChangeListener and refresh the affected rows.
 */
package com.pelnelix.ventures.shop.adapter;

import android.content.Context;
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

import java.util.ArrayList;
import java.util.List;

public class ShopCartAdapter extends RecyclerView.Adapter<ShopCartAdapter.ShopCartViewHolder> {

    /**
     * Empty until refreshCartInfo runs, and rebuilt from scratch on each call.
     */
    private List<CartInfo.GoodsCartShopItem> list = new ArrayList<>();
    private OnGoodChangeListener change;
    private Context mContext;

    public ShopCartAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public ShopCartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_shop_cart_item, parent, false);
        return new ShopCartViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ShopCartViewHolder holder, final int position) {
        final CartInfo.GoodsCartShopItem item = list.get(position);
        holder.shopName.setText(item.getActivityInfo().getBrandName());
        Glide.with(mContext).load(item.getActivityInfo().getBrandLogoUrl()).into(holder.shopLogo);
        // A fresh nested adapter on every bind wraps this group's item list; the check icon and
        // count below are computed from it.
        final ShopCartGoodsAdapter adapter = new ShopCartGoodsAdapter(mContext, item.getGoodsCartItemList());
        holder.recyclerView.setAdapter(adapter);
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        if (adapter.isAllSelect()) {
            holder.checkIv.setImageResource(R.mipmap.icon_red_check);
        } else {
            holder.checkIv.setImageResource(R.drawable.shop_grey_stroke_circle);
        }
        // The count text is the nested adapter's getGoodsNumber followed by a fixed suffix.
        holder.goodsSize.setText(adapter.getGoodsNumber() + "件宝贝");
        adapter.setClickListener(new ShopCartGoodsAdapter.OnClickListener() {
            @Override
            public void onSelectChange() {
                if (change != null) {
                    change.onGoodsChange();
                }
                // Rebinding this row recomputes the select-all icon and the goods count from the
                // items.
                notifyItemChanged(position);
            }

            @Override
            public void onItemDelete() {
                // Regroups the whole cart from CartInfo rather than updating one row.
                refreshCartInfo();
                notifyDataSetChanged();
                if (change != null) {
                    change.onGoodsChange();
                }
            }
        });
        // Toggles every item in the group. The icon is set at once, and the row is rebound
        // afterwards anyway.
        holder.checkIv.setOnClickListener(view -> {
            if (adapter.isAllSelect()) {
                adapter.setAllSelect(false);
                holder.checkIv.setImageResource(R.drawable.shop_grey_stroke_circle);
            } else {
                adapter.setAllSelect(true);
                holder.checkIv.setImageResource(R.mipmap.icon_red_check);
            }
            if (change != null) {
                change.onGoodsChange();
            }
            notifyItemChanged(position);
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ShopCartViewHolder extends RecyclerView.ViewHolder {

        TextView shopName;
        ImageView shopLogo;
        RecyclerView recyclerView;
        ImageView checkIv;
        TextView goodsSize;

        public ShopCartViewHolder(View view) {
            super(view);

            shopName = view.findViewById(R.id.shop_name);
            shopLogo = view.findViewById(R.id.shop_logo);
            recyclerView = view.findViewById(R.id.recycler_view);
            checkIv = view.findViewById(R.id.check_iv);
            goodsSize = view.findViewById(R.id.goods_size);
        }
    }

    public void setChange(OnGoodChangeListener listener) {
        this.change = listener;
    }

    /**
     * Groups CartInfo's items by activity id, in order of first appearance. For example, items A
     * (activity 1), B (activity 2) and C (activity 1) give two rows: [A, C], then [B]. A new group
     * takes the item's activity info, and later items join any group whose getActivityId equals
     * their activity's id.
     */
    public void refreshCartInfo() {
        list.clear();
        for (CartInfo.GoodsCartItem item : CartInfo.getInstance(mContext).getList()) {
            boolean isEquals = false;
            for (int j = 0; j < list.size(); j++) {
                CartInfo.GoodsCartShopItem shopItem = list.get(j);
                if (item.getActivityInfo().getActivityId().equals(shopItem.getActivityId())) {
                    shopItem.getGoodsCartItemList().add(item);
                    isEquals = true;
                }
            }
            if (!isEquals) {
                CartInfo.GoodsCartShopItem shopItem = new CartInfo.GoodsCartShopItem();
                shopItem.setActivityInfo(item.getActivityInfo());
                shopItem.getGoodsCartItemList().add(item);
                list.add(shopItem);
            }
        }
        notifyDataSetChanged();
    }

    public interface OnGoodChangeListener {
        void onGoodsChange();
    }
}
