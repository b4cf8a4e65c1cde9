/*
 * Shows a banner carousel followed by favorite goods cards in one RecyclerView, with an optional
 * end-of-list footer. Position 0 is always the banner and goods fill positions 1 to n. Once
 * setLoadAll(true) is called, an extra finish row follows the goods. getItemViewType, getItemCount
 * and onBindViewHolder all rely on this layout, so goods are read at position minus one. Banner
 * images come from setBannerList, or from a bundled placeholder when none are set, and are drawn
 * through a Glide-backed loader. Taps on cards or banner pages, and the need for another page, are
 * reported to a DiscountCardClickListener.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.squareup.picasso.Picasso;
import com.pelnelix.ventures.discount.R;
import com.pelnelix.ventures.discount.bean.DiscountBannerBean;
import com.pelnelix.ventures.discount.bean.DiscountFavoritesGoodsBean;
import com.pelnelix.ventures.shop.constant.ScaleUtils;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class DiscountHotAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<DiscountFavoritesGoodsBean> goodsList = new ArrayList<>();
    private List<DiscountBannerBean> bannerList = new ArrayList<>();
    private DiscountCardClickListener clickListener;
    /**
     * When true the list is complete: a footer row is added and loadMore is no longer requested.
     */
    private boolean isLoadAll = false;


    public DiscountHotAdapter(Context context) {
        this.mContext = context;
    }

    public void setClickListener(DiscountCardClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setGoodsList(List<DiscountFavoritesGoodsBean> goods) {
        this.goodsList.clear();
        this.goodsList.addAll(goods);
        notifyDataSetChanged();
    }

    public void clearGoodsList() {
        this.goodsList.clear();
        notifyDataSetChanged();
    }

    public void addGoodsList(List<DiscountFavoritesGoodsBean> goods) {
        this.goodsList.addAll(goods);
        notifyDataSetChanged();
    }

    /**
     * Only position 0 is refreshed, because the banner is always that single row.
     */
    public void setBannerList(List<DiscountBannerBean> bannerList) {
        this.bannerList.clear();
        this.bannerList.addAll(bannerList);
        notifyItemChanged(0);
    }

    /**
     * Flipping the flag adds or removes the footer row, which shifts the item count, so the whole
     * list is refreshed; an unchanged value does nothing.
     */
    public void setLoadAll(boolean loadAll) {
        if (isLoadAll != loadAll) {
            isLoadAll = loadAll;
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // View type 0 comes from the default getItemViewType for goods rows, 1 is the banner and 2
        // is the footer.
        if (i == 0) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_discount_new_card_item, viewGroup, false);
            return new CardViewHolder(view);
        } else if (i == 1) {
            View bannerView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_discount_new_card_banner_item, viewGroup, false);
            return new BannerViewHolder(bannerView);
        } else {
            View loadFinishView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_discount_new_load_finish_text, viewGroup, false);
            return new FinishViewHolder(loadFinishView);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With 10 goods and isLoadAll set there are 12 rows: 0 is the banner, 1 to 10 are cards
        // and 11 is the footer.
        if (position == 0) {
            return 1;
        } else if (isLoadAll && position == getItemCount() - 1) {
            return 2;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        // Binding the last row requests another page unless everything is loaded; with no goods
        // the banner itself is the last row, so showing it asks for the first page.
        if (i == getItemCount() - 1) {
            if (clickListener != null && !isLoadAll)
                clickListener.loadMore();
        }
        if (holder instanceof CardViewHolder) {
            // Cards start at position 1 behind the banner, so row i shows goods index i - 1.
            DiscountFavoritesGoodsBean goods = goodsList.get(i - 1);
            CardViewHolder cardViewHolder = (CardViewHolder) holder;
            cardViewHolder.titleTv.setText(goods.getTitle());
            // When the shop title element is not a JSON primitive, the nick is shown in its place.
            String shopTitle = goods.getShop_title().isJsonPrimitive() ? goods.getShop_title().getAsString() :
                    goods.getNick();
            cardViewHolder.shopTv.setText(shopTitle);
            cardViewHolder.rewardTv.setText(String.format("约返%s元 奖励%sg饲料", goods.getReward_money(), goods.getReward_feed()));
            cardViewHolder.originalPrice.setText("¥" + String.format("%1.2f", goods.getZk_final_price()));
            // The price after coupon uses the coupon info amount: 39.9 minus 10 is shown as 29.90.
            cardViewHolder.discountPrice.setText(String.format("%1.2f", goods.getZk_final_price() - goods.getCoupon_info_num()));
            cardViewHolder.couponAmount.setText(String.format("%1.2f", goods.getCoupon_info_num()) + "元");
            // 画图
            Picasso.with(mContext).load(goods.getPict_url()).into(cardViewHolder.goodsIv);
            // 图标
            cardViewHolder.typeIcon.setImageResource(goods.getUser_type() == 0 ? R.mipmap.discount_new_icon_type_tb
                    : R.mipmap.discount_new_icon_type_tm);
            // Tries the coupon click URL, then the click URL, then the item URL; with all three
            // empty the tap is ignored, and a value without an http prefix gets http: in front.
            cardViewHolder.itemView.setOnClickListener(v -> {
                if (clickListener != null) {
                    String clickUrl = goods.getCoupon_click_url();
                    if (TextUtils.isEmpty(clickUrl))
                        clickUrl = goods.getClick_url();
                    if (TextUtils.isEmpty(clickUrl))
                        clickUrl = goods.getItem_url();
                    if (TextUtils.isEmpty(clickUrl)) return;
                    if (!clickUrl.startsWith("http")) clickUrl = "http:" + clickUrl;
                    clickListener.onCardClick(clickUrl);
                }
            });
        } else if (holder instanceof BannerViewHolder) {
            BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;
            bannerViewHolder.banner.setImageLoader(new GlideImageLoader());
            // With no banners set, a single bundled image is shown, which GlideImageLoader
            // receives as an Integer resource id.
            if (bannerList.size() == 0) {
                List<Object> list = new ArrayList<>();
                list.add(R.mipmap.test_banner);
                bannerViewHolder.banner.setImages(list).start();
                return ;
            }
            // Page images follow the banner list's order, so a page index maps back to the same
            // entry in bannerList.
            List<Object> bannerListUrl = new ArrayList<>();
            for (DiscountBannerBean banner : this.bannerList) {
                bannerListUrl.add(banner.getImg());
            }
            bannerViewHolder.banner.setImages(bannerListUrl)
                    .setOnBannerListener(position -> {
                        // Guards against a page index beyond the current list, since the
                        // bannerList field can be replaced after the pages were set.
                        if (bannerList.size() <= position) return;
                        String url = bannerList.get(position).getUrl();
                        if (!url.startsWith("http")) url = "http:" + url;
                        if (clickListener != null)
                            clickListener.onCardClick(url);
                    }).start();
        }
    }

    @Override
    public int getItemCount() {
        // One extra row holds the banner, and a second holds the footer once all goods are loaded:
        // 5 goods give 6 rows, or 7.
        return isLoadAll ? goodsList.size() + 2 : goodsList.size() + 1;
    }

    private class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // Placeholder and error both use the bundled banner image, and the request is sized to
            // 345 by 140 passed through ScaleUtils.dip2px.
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(R.mipmap.test_banner)
                    .error(R.mipmap.test_banner)
                    .override(ScaleUtils.dip2px(context, 345f), ScaleUtils.dip2px(context, 140f));
            // Integer paths are resource ids, such as the fallback banner image; any other path is
            // cast to String.
            if (path instanceof Integer) {
                Glide.with(context)
                        .load((int) path)
                        .apply(requestOptions)
                        .into(imageView);
            } else {
                Glide.with(context)
                        .load((String) path)
                        .apply(requestOptions)
                        .into(imageView);
            }
        }
    }

    /**
     * The footer row binds no data; its layout alone marks the end of the list.
     */
    class FinishViewHolder extends RecyclerView.ViewHolder {

        public FinishViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    class BannerViewHolder extends RecyclerView.ViewHolder {
        Banner banner;

        public BannerViewHolder(@NonNull View bannerView) {
            super(bannerView);
            banner = bannerView.findViewById(R.id.discount_hot_banner);
        }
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
     * onCardClick receives both card and banner targets; loadMore is not called once isLoadAll is
     * set.
     */
    public interface DiscountCardClickListener {
        void onCardClick(String url);
        void loadMore();
    }

}
