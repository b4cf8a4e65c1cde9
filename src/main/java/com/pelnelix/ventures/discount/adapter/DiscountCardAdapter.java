/*
 * Shows discounted goods as cards in a RecyclerView and reports two things to a listener: taps on
 * a card, and the need for the next page. Callers replace, clear or append the backing list
 * through the setters, and each setter refreshes the whole list. Binding fills one card from a
 * DiscountGoodsBean, loads its picture with Picasso, and picks a platform icon from the user type.
 * Binding the last position asks the listener to load more. A tap works out the target URL from
 * the bean before passing it on.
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

import com.squareup.picasso.Picasso;
import com.pelnelix.ventures.discount.R;
import com.pelnelix.ventures.discount.bean.DiscountGoodsBean;

import java.util.ArrayList;
import java.util.List;

public class DiscountCardAdapter extends RecyclerView.Adapter<DiscountCardAdapter.CardViewHolder> {
    private Context mContext;
    /**
     * Owned by the adapter: the setters copy elements into it rather than keeping the caller's
     * list, so later changes to that list are not shown.
     */
    private List<DiscountGoodsBean> goodsList = new ArrayList<>();
    private DiscountCardClickListener clickListener;

    public DiscountCardAdapter(Context context) {
        this.mContext = context;
    }

    public void setClickListener(DiscountCardClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setGoodsList(List<DiscountGoodsBean> goods) {
        this.goodsList.clear();
        this.goodsList.addAll(goods);
        notifyDataSetChanged();
    }

    public void clearGoodsList() {
        this.goodsList.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends a page after the current goods; an empty list leaves the items unchanged but still
     * triggers a full refresh.
     */
    public void addGoodsList(List<DiscountGoodsBean> goods) {
        this.goodsList.addAll(goods);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CardViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_discount_new_card_item, viewGroup, false);
        return new CardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CardViewHolder cardViewHolder, int i) {
        // Fires on every bind of the final position, including rebinds, so the listener must
        // ignore repeated requests while a page is loading.
        if (i == getItemCount() - 1) {
            if (clickListener != null) clickListener.loadMore();
        }
        DiscountGoodsBean goods = goodsList.get(i);
        cardViewHolder.titleTv.setText(goods.getTitle());
        cardViewHolder.shopTv.setText(goods.getShop_title());
        cardViewHolder.rewardTv.setText(String.format("约返%s元 奖励%sg饲料", goods.getReward_money(), goods.getReward_feed()));
        cardViewHolder.originalPrice.setText("¥" + String.format("%1.2f", goods.getZk_final_price()));
        // The price after coupon is the final price minus the coupon amount, shown with two
        // decimals: 29.9 and 5 give 24.90.
        cardViewHolder.discountPrice.setText(String.format("%1.2f", goods.getZk_final_price() - goods.getCoupon_amount()));
        cardViewHolder.couponAmount.setText(String.format("%1.2f", goods.getCoupon_amount()) + "元");
        // 画图
        Picasso.with(mContext).load(goods.getPict_url()).into(cardViewHolder.goodsIv);
        // 图标
        cardViewHolder.typeIcon.setImageResource(goods.getUser_type() == 0 ? R.mipmap.discount_new_icon_type_tb
                : R.mipmap.discount_new_icon_type_tm);
        // The coupon share URL wins and the plain item URL is the fallback; with both empty the
        // tap does nothing.
        cardViewHolder.itemView.setOnClickListener(v -> {
            if (clickListener != null) {
                String clickUrl = goods.getCoupon_share_url();
                if (TextUtils.isEmpty(clickUrl))
                    clickUrl = goods.getUrl();
                if (TextUtils.isEmpty(clickUrl)) return;
                // Scheme-relative values such as //host/path get http: prepended; anything already
                // starting with http is passed on as is.
                if (!clickUrl.startsWith("http")) clickUrl = "http:" + clickUrl;
                clickListener.onCardClick(clickUrl);
            }
        });
    }

    @Override
    public int getItemCount() {
        return goodsList.size();
    }

    class CardViewHolder extends RecyclerView.ViewHolder {
        private TextView titleTv;
        private TextView shopTv;
        private TextView rewardTv;
        private TextView originalPrice;
        private TextView discountPrice;
        private TextView couponAmount;
        private ImageView goodsIv;
        private ImageView typeIcon;

        public CardViewHolder(@NonNull View cardView) {
            super(cardView);
            titleTv = cardView.findViewById(R.id.discount_title_tv);
            shopTv = cardView.findViewById(R.id.discount_shop_tv);
            rewardTv = cardView.findViewById(R.id.discount_reward_tv);
            discountPrice = cardView.findViewById(R.id.discount_price);
            originalPrice = cardView.findViewById(R.id.discount_normal_tv);
            couponAmount = cardView.findViewById(R.id.discount_value_tv);
            goodsIv = cardView.findViewById(R.id.discount_card_iv);
            typeIcon = cardView.findViewById(R.id.type_icon);
        }
    }


    /**
     * onCardClick receives a URL that already has a scheme; loadMore is called whenever the list's
     * last position is bound.
     */
    public interface DiscountCardClickListener {
        void onCardClick(String url);

        void loadMore();
    }
}
