/*
 * Fills a RecyclerView with the goods of one shop activity. In regular mode (commonOrSearch 1) an
 * activity header comes first, at position 0, and goods indices shift down by one; any other mode
 * shows goods only. The isLive flag picks whether the header counts down to the activity end or
 * start, and whether each item shows its add-to-cart button. remainTime sets isOver, which the
 * cart button later reads. The bound header holder is kept so refreshRemainTime can redraw the
 * countdown without a rebind. Binding the last position asks the listener to load more.
 */
package com.pelnelix.ventures.shop.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.library.flowlayout.FlowLayoutManager;
import com.pelnelix.ventures.server.common.ServerMessage;
import com.pelnelix.ventures.shop.R;
import com.pelnelix.ventures.shop.bean.ActivityInfo;
import com.pelnelix.ventures.shop.bean.GoodsInfo;
import com.pelnelix.ventures.shop.bean.LevelInfo;
import com.pelnelix.ventures.shop.bean.SkuInfo;
import com.pelnelix.ventures.shop.constant.ClipUtils;
import com.pelnelix.ventures.shop.constant.ScaleUtils;
import com.pelnelix.ventures.shop.view.SpaceItemDecoration;
import com.pelnelix.ventures.shop.view.details.TagView;
import com.pelnelix.ventures.shop.view.dialog.CustomAddMoney;
import com.pelnelix.ventures.shop.view.dialog.ForwardDialog;
import com.pelnelix.ventures.shop.view.dialog.LoginDialog;

import java.util.ArrayList;
import java.util.List;

public class ShopContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Any value other than 1 is handled as the search layout, with no header row.
     */
    private int commonOrSearch = 1;//1是常规 2是搜索
    /**
     * Any value other than 1 is handled as the preview state.
     */
    private int isLive = 1;//1是直播 2是预告
    /**
     * Starts as an empty instance so the header can bind before setActivityInfo is called; a later
     * null is skipped when the header binds.
     */
    private ActivityInfo activityInfo = new ActivityInfo();
    private List<GoodsInfo> goodsInfoList = new ArrayList<>();
    /**
     * Offset in seconds added to the device clock; remainTime multiplies it by 1000 before
     * comparing with millisecond times.
     */
    private long timeDiff = 0;
    /**
     * Written only by remainTime, so it reflects the latest countdown; the cart button checks it
     * only in regular mode.
     */
    private boolean isOver = false;
    private OnClickListener clickListener;
    private static final int SHOP_CONTENT_SHORT_LINE = 3;//商品描述行数不超过SHOP_CONTENT_SHORT_LINE可全部显示
    /**
     * Line limit used when a long description is expanded.
     */
    private static final int SHOP_CONTENT_MAX_LINE = 20;
    /**
     * Level used for the current rebate shown on each item; null leaves those views as they were.
     */
    private LevelInfo startInfo;
    private LevelInfo endInfo;
    /**
     * Header holder from the latest bind; stays null in search mode, where refreshRemainTime then
     * does nothing.
     */
    private ShopContentTitleViewHolder titleViewHolder;

    public ShopContentAdapter(Context mContext, int commonOrSearch, int isLive) {
        this.mContext = mContext;
        this.commonOrSearch = commonOrSearch;
        this.isLive = isLive;
    }

    /**
     * Does not rebind; the new offset is used on the next countdown computation.
     */
    public void setTimeDiff(long timeDiff) {
        this.timeDiff = timeDiff;
    }

    public void setClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list are
     * not shown until the next set or add.
     */
    public void setGoodsList(List<GoodsInfo> list) {
        this.goodsInfoList.clear();
        this.goodsInfoList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends, then rebinds every row, the header included, rather than notifying only the
     * inserted range.
     */
    public void addGoodsList(List<GoodsInfo> list) {
        this.goodsInfoList.addAll(list);
        notifyDataSetChanged();
    }

    public void setLevelInfo(LevelInfo start, LevelInfo end) {
        this.startInfo = start;
        this.endInfo = end;
        notifyDataSetChanged();
    }

    /**
     * Recomputes the countdown on the stored header and also refreshes isOver, so calling it
     * repeatedly keeps the cart check current.
     */
    public void refreshRemainTime() {
        if (titleViewHolder != null) {
            if (isLive == 1) {
                remainTime(titleViewHolder, activityInfo.getEndTime());
            } else {
                remainTime(titleViewHolder, activityInfo.getStartTime());
            }
        }
    }

    public void setActivityInfo(ActivityInfo activityInfo) {
        this.activityInfo = activityInfo;
        // Position 0 is the header only in regular mode; in search mode this redraws the first
        // goods row instead.
        notifyItemChanged(0);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 2 is returned by getItemViewType only for the regular-mode header.
        if (viewType == 2) {
            View titleView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_shop_content_title, parent, false);
            ShopContentTitleViewHolder viewHolder = new ShopContentTitleViewHolder(titleView);
            return viewHolder;
        }
        View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_shop_content_item, parent, false);
        ShopContentViewHolder viewHolder = new ShopContentViewHolder(contentView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Fires on every bind of the last position, including rebinds after notifyDataSetChanged
        // and a header-only list, so loadMore must tolerate repeated calls.
        if (position == getItemCount() - 1) {
            if (clickListener != null) {
                clickListener.loadMore();
            }
        }
        if (holder instanceof ShopContentViewHolder) {
            final ShopContentViewHolder viewHolder = (ShopContentViewHolder) holder;
            // Skips the header slot in regular mode, for example position 3 maps to goods index 2;
            // in search mode position and index match.
            int index = commonOrSearch == 1 ? position - 1 : position;
            GoodsInfo info = goodsInfoList.get(index);
            viewHolder.title.setText(info.getGoodId() + "." + info.getShortName());
            viewHolder.normalPriceTv.setText("¥" + info.getListPrice());
            viewHolder.goodsIdTv.setText("宝贝编号：" + info.getGoodId());
            viewHolder.goodsFullNameTv.setText(info.getFullName());
            viewHolder.goodsDescription.setText(info.getDescription());
            // Deferred until layout so getLineCount reflects the new text; the collapsed state is
            // reapplied because holders are recycled between goods.
            viewHolder.goodsDescription.post(() -> {
                if (viewHolder.goodsDescription.getLineCount() > SHOP_CONTENT_SHORT_LINE) {
                    viewHolder.goodsDescription.setMaxLines(SHOP_CONTENT_SHORT_LINE);
                    viewHolder.openLl.setVisibility(View.VISIBLE);
                    viewHolder.openTv.setText("展开");
                    viewHolder.openIv.setImageResource(R.mipmap.icon_content_down);
                } else {
                    viewHolder.openLl.setVisibility(View.GONE);
                }
            });

            viewHolder.openLl.setOnClickListener(v -> {
                // The current max-lines value is the toggle state: equal to the short limit means
                // collapsed.
                if (viewHolder.goodsDescription.getMaxLines() == SHOP_CONTENT_SHORT_LINE) {
                    viewHolder.goodsDescription.setMaxLines(SHOP_CONTENT_MAX_LINE);
                    viewHolder.openTv.setText("收起");
                    viewHolder.openIv.setImageResource(R.mipmap.icon_content_up);
                } else {
                    viewHolder.goodsDescription.setMaxLines(SHOP_CONTENT_SHORT_LINE);
                    viewHolder.openTv.setText("展开");
                    viewHolder.openIv.setImageResource(R.mipmap.icon_content_down);
                }
            });
            List<String> listStr = new ArrayList<>();
            for (GoodsInfo.Image image : info.getItemImgs()) {
                listStr.add(image.getUrl());
            }
            // A new adapter and layout manager are attached on every bind, so no image state
            // carries over from a recycled row.
            GoodsImageAdapter imageAdapter = new GoodsImageAdapter(listStr, mContext, true);
            viewHolder.imageRv.setAdapter(imageAdapter);
            viewHolder.imageRv.setLayoutManager(new GridLayoutManager(mContext, 3));
            // Recycled holders still carry the decoration added at an earlier bind; removing it
            // first stops spacing from adding up.
            while (viewHolder.imageRv.getItemDecorationCount() > 0) {
                viewHolder.imageRv.removeItemDecorationAt(0);
            }
            viewHolder.imageRv.addItemDecoration(new SpaceItemDecoration(0, ScaleUtils.dip2px(mContext, 4f)));

            // A new SKU adapter per bind; the price, rebate and sold-out views below are filled
            // from its selection.
            FlowLabelAdapter labelAdapter = new FlowLabelAdapter(info.getSkuList(), mContext);
            viewHolder.sizeRv.setLayoutManager(new FlowLayoutManager());
            while (viewHolder.sizeRv.getItemDecorationCount() > 0) {
                viewHolder.sizeRv.removeItemDecorationAt(0);
            }
            viewHolder.sizeRv.addItemDecoration(new SpaceItemDecoration(ScaleUtils.dip2px(mContext, 5f), ScaleUtils.dip2px(mContext, 2f)));
            viewHolder.sizeRv.setAdapter(labelAdapter);
            // With a selected SKU, its prices are shown and the sold-out overlay is hidden;
            // otherwise the first SKU's prices are shown under a visible overlay.
            SkuInfo skuInfo = labelAdapter.getSelectSkuInfo();
            if (skuInfo != null) {
                // Two decimals, for example 59.9 is shown as 59.90.
                viewHolder.priceTv.setText(String.format("%1.2f", skuInfo.getRetailPrice()));
                viewHolder.suggestTv.setText(String.format("%1.2f", skuInfo.getProposePrice()));
                if (startInfo != null) {
                    viewHolder.currentLevel.setText(startInfo.getLevel_name());
                    // The int cast drops the fraction, for example 59.9 times 0.1 gives 5.99,
                    // shown as 5.00.
                    int level1Price = (int) (skuInfo.getRetailPrice() * startInfo.getBack_ratio());
                    viewHolder.currentLevelMoney.setText(level1Price + ".00");
                }
                if (endInfo != null) {
                    // Same truncation as the current level, applied to the top level's ratio.
                    int levelPrice = (int) (skuInfo.getRetailPrice() * endInfo.getBack_ratio());
                    viewHolder.maxLevel.setText(endInfo.getLevel_name() + "可返¥" + levelPrice + ".00");
                } else {
                    viewHolder.maxLevel.setText("查看VIP权益");
                }
                viewHolder.soldOut.setVisibility(View.GONE);
            } else {
                SkuInfo firstSkuInfo = labelAdapter.getFirstSkuInfo();
                if (firstSkuInfo != null) {
                    viewHolder.priceTv.setText(String.format("%1.2f", firstSkuInfo.getRetailPrice()));
                    viewHolder.suggestTv.setText(String.format("%1.2f", firstSkuInfo.getProposePrice()));
                    if (startInfo != null) {
                        viewHolder.currentLevel.setText(startInfo.getLevel_name());
                        int level1Price = (int) (firstSkuInfo.getRetailPrice() * startInfo.getBack_ratio());
                        viewHolder.currentLevelMoney.setText(level1Price + ".00");
                    }
                    if (endInfo != null) {
                        int levelPrice = (int) (firstSkuInfo.getRetailPrice() * endInfo.getBack_ratio());
                        viewHolder.maxLevel.setText(endInfo.getLevel_name() + "可返¥" + levelPrice + ".00");
                    } else {
                        viewHolder.maxLevel.setText("查看VIP权益");
                    }
                }
                viewHolder.soldOut.setVisibility(View.VISIBLE);
                // A null listener still marks the overlay clickable, so taps on it are consumed
                // instead of reaching the views beneath.
                viewHolder.soldOut.setOnClickListener(null);
            }
            viewHolder.levelInfo.setOnClickListener(v -> {
                if (clickListener != null) {
                    clickListener.goVipMessage();
                }
            });
            viewHolder.shopTv.setOnClickListener(v -> {
                SkuInfo selectSkuInfo = labelAdapter.getSelectSkuInfo();
                // An ended activity blocks adding only in regular mode; otherwise a selected SKU
                // with stock flag 1 and a listener are required, and the tap is ignored when any
                // is missing.
                if (isOver && commonOrSearch == 1) {
                    if (clickListener != null) {
                        clickListener.activityOver();
                    }
                } else {
                    if (clickListener != null && selectSkuInfo != null && selectSkuInfo.getHasStock() == 1) {
                        int[] location = new int[2];
                        // Fills x and y screen coordinates; only y, the button's top, is passed to
                        // the listener.
                        viewHolder.shopTv.getLocationOnScreen(location);
                        clickListener.addGoodsToCart(activityInfo, info, selectSkuInfo, location[1]);
                    }
                }
            });
            // Needs a login, then copies the description to the clipboard and opens the share
            // dialog.
            viewHolder.shopPostTv.setOnClickListener(v -> {
                if (!isLogin()) {
                    return;
                }
                //复制文案到粘贴板
                ClipUtils.ClipText(mContext, info.getDescription());
                //分享弹出框
                ForwardDialog forwardDialog = new ForwardDialog(mContext, info);
                // The two dialogs take turns: choosing add-money in the share dialog hides it and
                // opens this one with that type. Confirming passes the type back and reopens the
                // share dialog; cancelling just reopens it.
                CustomAddMoney customAddMoney = new CustomAddMoney(mContext);
                forwardDialog.setAddMoneySelf(type -> {
                    forwardDialog.dismiss();
                    customAddMoney.setAddMoney(type);
                    customAddMoney.show();
                });
                customAddMoney.setListener(type -> {
                    customAddMoney.dismiss();
                    forwardDialog.setAddMoney(type);
                    forwardDialog.show();
                });
                customAddMoney.setOnCancelListener(dialog -> {
                    forwardDialog.show();
                });
                forwardDialog.show();
            });
            // On a SKU change only the two price texts update; the rebate rows and sold-out
            // overlay keep their bind-time values. The prices are read from getSelectSkuInfo
            // rather than the callback argument.
            labelAdapter.setListener(skuInfo1 -> {
                if (skuInfo1 != null) {
                    viewHolder.priceTv.setText(String.format("%1.2f", labelAdapter.getSelectSkuInfo().getRetailPrice()));
                    viewHolder.suggestTv.setText(String.format("%1.2f", labelAdapter.getSelectSkuInfo().getProposePrice()));
                }
            });
            // Only live activities show the add-to-cart button.
            if (isLive == 1) {
                //展示
                viewHolder.shopTv.setVisibility(View.VISIBLE);
            } else {
                //隐藏
                viewHolder.shopTv.setVisibility(View.GONE);
            }
        }
        if (holder instanceof ShopContentTitleViewHolder) {
            ShopContentTitleViewHolder viewHolder = (ShopContentTitleViewHolder) holder;
            // Stored before the null check so refreshRemainTime always targets the latest header,
            // even when there is no activity data to show.
            titleViewHolder = viewHolder;
            if (activityInfo == null) {
                return;
            }
            Glide.with(mContext).load(activityInfo.getBrandLogoUrl()).into(viewHolder.brandIv);
            Glide.with(mContext).load(activityInfo.getImgUrl()).into(viewHolder.titleImage);

            viewHolder.brandTv.setText(activityInfo.getBrandName());
            viewHolder.description.setText(activityInfo.getContent());
            viewHolder.delivery.setText(activityInfo.getDeliveryDesc());
            // Live counts down to the end time; preview counts down to the start time.
            if (isLive == 1) {
                remainTime(viewHolder, activityInfo.getEndTime());
            } else {
                remainTime(viewHolder, activityInfo.getStartTime());
            }
            viewHolder.contentDetail.setOnClickListener(v -> {
                if (clickListener != null) {
                    clickListener.onContentDetailClick(activityInfo.getContent());
                }
            });
            if (isLive == 1) {
                viewHolder.tagView.setText("直播");
                viewHolder.time.setText("距结束仅剩");
            } else {
                viewHolder.tagView.setText("预告");
                viewHolder.time.setText("距开抢");
            }
            // The login check runs only when a listener is set; without one the tap does nothing.
            viewHolder.goForward.setOnClickListener(v -> {
                if (clickListener != null) {
                    if (!isLogin()) {
                        return;
                    }
                    clickListener.goForward();
                }
            });
        }
    }

    /**
     * Converts the target time, in epoch milliseconds, into whole seconds left by the
     * server-adjusted clock. A past target clamps to zero and sets isOver. 90061 seconds shows as
     * 1天01时01分. Under a day it shows HH:MM:SS, with the third unit hidden.
     */
    private void remainTime(ShopContentTitleViewHolder viewHolder, long time) {
        // For example, a target one hour ahead with zero offset gives 3600.
        int codeTime = (int) ((time - (System.currentTimeMillis() + timeDiff * 1000)) / 1000);
        if (codeTime < 0) {
            codeTime = 0;
            isOver = true;
        } else {
            isOver = false;
        }
        int remain = codeTime;
        int day = remain / (24 * 60 * 60);
        remain = remain - day * 24 * 60 * 60;
        int hour = remain / (60 * 60);
        remain = remain - hour * 60 * 60;
        int minute = remain / 60;
        remain = remain - minute * 60;
        int second = remain;
        // With days left, seconds are dropped and the three slots show day, hour and minute.
        if (day > 0) {
            viewHolder.endTimeUnit3.setVisibility(View.VISIBLE);
            viewHolder.endTimeUnit1.setText("天");
            viewHolder.endTimeUnit2.setText("时");
            viewHolder.endTimeUnit3.setText("分");
            viewHolder.endTimeNumber1.setText("" + day);
            viewHolder.endTimeNumber2.setText(hour < 10 ? "0" + hour : hour + "");
            viewHolder.endTimeNumber3.setText(minute < 10 ? "0" + minute : minute + "");
        } else {
            viewHolder.endTimeUnit3.setVisibility(View.GONE);
            viewHolder.endTimeUnit1.setText(":");
            viewHolder.endTimeUnit2.setText(":");
            viewHolder.endTimeNumber1.setText(hour < 10 ? "0" + hour : hour + "");
            viewHolder.endTimeNumber2.setText(minute < 10 ? "0" + minute : minute + "");
            viewHolder.endTimeNumber3.setText(second < 10 ? "0" + second : second + "");
        }
    }

    /**
     * Logged in means a non-empty server token. Without one, a stored login message is shown as a
     * toast, or else a login dialog opens; both paths return false.
     */
    private boolean isLogin() {
        if (TextUtils.isEmpty(ServerMessage.getServerToken())) {
            if (!TextUtils.isEmpty(ServerMessage.getLoginMessage())) {
                Toast.makeText(mContext, ServerMessage.getLoginMessage(), Toast.LENGTH_LONG).show();
                return false;
            }
            LoginDialog loginDialog = new LoginDialog(mContext);
            loginDialog.show();
            return false;
        }
        return true;
    }

    @Override
    public int getItemViewType(int position) {
        // Only regular mode has a header; every other row gets the default type from the
        // superclass.
        if (position == 0 && commonOrSearch == 1) {
            return 2;
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // One extra row for the header in regular mode.
        if (commonOrSearch == 1) {
            return goodsInfoList.size() + 1;
        } else {
            return goodsInfoList.size();
        }
    }

    /**
     * Holds the goods row views, looked up once when the holder is created and reused across
     * binds.
     */
    class ShopContentViewHolder extends RecyclerView.ViewHolder {
        RecyclerView sizeRv;
        RecyclerView imageRv;
        TextView title;
        TextView priceTv;
        TextView suggestTv;
        TextView normalPriceTv;
        TextView goodsIdTv;
        TextView goodsFullNameTv;
        TextView goodsDescription;
        View openLl;
        TextView openTv;
        ImageView openIv;
        View soldOut;
        TextView currentLevel;
        TextView currentLevelMoney;
        TextView maxLevel;
        TextView shopTv;
        TextView shopPostTv;
        View levelInfo;

        public ShopContentViewHolder(@NonNull View itemView) {
            super(itemView);
            sizeRv = itemView.findViewById(R.id.recycler_view);
            imageRv = itemView.findViewById(R.id.image_rv);
            soldOut = itemView.findViewById(R.id.sold_out_rl);
            title = itemView.findViewById(R.id.shop_title_tv);
            priceTv = itemView.findViewById(R.id.price_tv);
            suggestTv = itemView.findViewById(R.id.price_suggest);
            normalPriceTv = itemView.findViewById(R.id.normal_price_tv);
            goodsIdTv = itemView.findViewById(R.id.goods_id_tv);
            goodsFullNameTv = itemView.findViewById(R.id.goods_full_name);
            goodsDescription = itemView.findViewById(R.id.goods_description);
            currentLevel = itemView.findViewById(R.id.current_level);
            currentLevelMoney = itemView.findViewById(R.id.current_level_money);
            maxLevel = itemView.findViewById(R.id.max_level_info);
            shopTv = itemView.findViewById(R.id.go_shop_tv);
            shopPostTv = itemView.findViewById(R.id.post_shop_tv);
            openLl = itemView.findViewById(R.id.open_ll);
            openTv = itemView.findViewById(R.id.open_tv);
            openIv = itemView.findViewById(R.id.open_iv);
            levelInfo = itemView.findViewById(R.id.vip_message);
        }
    }

    /**
     * Holds the header views, including the three number and unit pairs that remainTime fills.
     */
    class ShopContentTitleViewHolder extends RecyclerView.ViewHolder {
        ImageView brandIv;
        TextView brandTv;
        TextView description;
        TextView delivery;
        TextView contentDetail;
        View endTimeLl;
        TextView endTimeNumber1;
        TextView endTimeNumber2;
        TextView endTimeNumber3;
        TextView endTimeUnit1;
        TextView endTimeUnit2;
        TextView endTimeUnit3;
        TagView tagView;
        TextView time;
        TextView goForward;
        ImageView titleImage;

        public ShopContentTitleViewHolder(@NonNull View itemView) {
            super(itemView);
            brandIv = itemView.findViewById(R.id.content_title_iv);
            brandTv = itemView.findViewById(R.id.content_title_tv);
            description = itemView.findViewById(R.id.shop_description);
            delivery = itemView.findViewById(R.id.delivery);
            contentDetail = itemView.findViewById(R.id.content_detail_tv);
            endTimeLl = itemView.findViewById(R.id.end_time_ll);
            endTimeNumber1 = itemView.findViewById(R.id.end_time_number_1);
            endTimeNumber2 = itemView.findViewById(R.id.end_time_number_2);
            endTimeNumber3 = itemView.findViewById(R.id.end_time_number_3);
            endTimeUnit1 = itemView.findViewById(R.id.end_time_unit_1);
            endTimeUnit2 = itemView.findViewById(R.id.end_time_unit_2);
            endTimeUnit3 = itemView.findViewById(R.id.end_time_unit_3);
            tagView = itemView.findViewById(R.id.tag_view);
            time = itemView.findViewById(R.id.activity_time);
            goForward = itemView.findViewById(R.id.go_forward);
            titleImage = itemView.findViewById(R.id.title_iv);
        }
    }

    /**
     * Callbacks the adapter raises to its owner; each call is skipped when no listener is set.
     */
    public interface OnClickListener {
        void activityOver();

        /**
         * y is the cart button's top edge in screen coordinates.
         */
        void addGoodsToCart(ActivityInfo activityInfo, GoodsInfo goodsInfo, SkuInfo skuInfo, int y);

        void goForward();

        void onContentDetailClick(String content);

        void goVipMessage();

        /**
         * Called whenever the last row is bound.
         */
        void loadMore();
    }

}
