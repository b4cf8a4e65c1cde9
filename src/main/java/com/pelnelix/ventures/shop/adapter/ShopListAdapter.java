/*
 * Lists shopping activities as cards with collapsible text, a three-column image grid and a
 * countdown. type decides the countdown target: each activity's end time when type is 1, its start
 * time otherwise. During binding, a SparseArray records which holder shows which position, so
 * refreshTime can redraw just the countdowns of bound rows from the current clock. diffTime
 * corrects the local clock. Card taps, forward taps and reaching the last row are reported through
 * OnClickListener.
 */
package com.pelnelix.ventures.shop.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelnelix.ventures.shop.R;
import com.pelnelix.ventures.shop.bean.ActivityInfo;
import com.pelnelix.ventures.shop.constant.ScaleUtils;
import com.pelnelix.ventures.shop.view.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ShopListAdapter extends RecyclerView.Adapter<ShopListAdapter. ShopListViewHolder> {

    private List<ActivityInfo> activityInfoList = new ArrayList<>();

    private OnClickListener clickListener;

    private Context mContext;

    private static final int SHOP_CONTENT_MAX_LINE = 20;
    private static final int SHOP_CONTENT_SHORT_LINE = 4;

    /**
     * 1 counts down to getEndTime with the running-activity labels; any other value counts down to
     * getStartTime with the upcoming labels.
     */
    private int type = 1;

    /**
     * Offset in seconds added to System.currentTimeMillis in remainTime, where it is multiplied by
     * 1000, so callers must pass seconds.
     */
    private long diffTime = 0;

    public void setClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public ShopListAdapter(Context context, int type) {
        this.mContext = context;
        this.type = type;
    }

    /**
     * Maps adapter position to the holder last bound there; refreshTime reads it, so each holder
     * must be stored under at most one position.
     */
    private SparseArray<ShopListAdapter.ShopListViewHolder> map = new SparseArray<>();

    private static final int HOUR_OF_SECOND = 60 * 60;

    private static final int DAY_OF_SECOND = 60 * 60 * 24;

    private static final int MINUTE_OF_SECOND = 60;

    /**
     * 刷新导购列表倒计时
     */
    public void refreshTime() {
        // Only positions with a stored holder are updated. Text, images and grids are left alone,
        // so a tick costs only the countdown views.
        for (int i = 0; i < activityInfoList.size(); i ++) {
            final ShopListViewHolder viewHolder = map.get(i);
            if (viewHolder != null) {
                if (type == 1) {
                    remainTime(viewHolder, activityInfoList.get(i).getEndTime());
                } else {
                    remainTime(viewHolder, activityInfoList.get(i).getStartTime());
                }
            }
        }
    }

    public void setData(List<ActivityInfo> src) {
        activityInfoList.clear();
        activityInfoList.addAll(src);
        notifyDataSetChanged();
    }

    /**
     * Appends to the end and rebinds every row. Existing items keep their positions, so entries in
     * map stay correct.
     */
    public void addData(List<ActivityInfo> src) {
        activityInfoList.addAll(src);
        notifyDataSetChanged();
    }

    public void setDiffTime(long diffTime) {
        this.diffTime = diffTime;
    }

    @NonNull
    @Override
    public ShopListViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.view_shop_list_item, viewGroup, false);
        return new ShopListViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ShopListViewHolder viewHolder, int position) {

        // Fires every time the last row is bound, including rebinds of the same row, so the
        // listener can receive repeated calls.
        if (position == activityInfoList.size() - 1) {
            if (clickListener != null) {
                clickListener.onLoadMore();
            }
        }

        // Overwrites the entry for this position. A recycled holder is first removed from its old
        // position so it is stored only once.
        int oldIndex = map.indexOfValue(viewHolder);
        if (oldIndex >= 0) {
            map.removeAt(oldIndex);
        }
        map.put(position, viewHolder);

        final ActivityInfo info = activityInfoList.get(position);
        // Reset to 20 before the text is set because a recycled holder may still be collapsed at 4
        // lines, which would limit the line count the posted check reads.
        viewHolder.contentTv.setMaxLines(SHOP_CONTENT_MAX_LINE);
        viewHolder.contentTv.setText(info.getContent());
        // Posted so getLineCount is read after the new text has been laid out.
        viewHolder.contentTv.post(() -> {
            // 文字大于4行要折叠
            if (viewHolder.contentTv.getLineCount() > SHOP_CONTENT_SHORT_LINE) {
                viewHolder.contentTv.setMaxLines(SHOP_CONTENT_SHORT_LINE);
                viewHolder.open.setVisibility(View.VISIBLE);
                viewHolder.openTv.setText("展开");
                viewHolder.contentIv.setImageResource(R.mipmap.icon_content_down);
            } else {
                viewHolder.open.setVisibility(View.GONE);
            }
        });

        Glide.with(mContext).load(info.getBrandLogoUrl()).into(viewHolder.logoIv);
        viewHolder.shopTv.setText(info.getBrandName());

        GoodsImageAdapter adapter = new GoodsImageAdapter(info.getActivityPreviewImages(), mContext, false);
        viewHolder.goodsRv.setAdapter(adapter);
        viewHolder.goodsRv.setLayoutManager(new GridLayoutManager(mContext, 3));

        // Removes decorations left by earlier binds of this recycled holder; without this loop,
        // each bind would stack another spacing decoration.
        while (viewHolder.goodsRv.getItemDecorationCount() > 0) {
            viewHolder.goodsRv.removeItemDecorationAt(0);
        }

        viewHolder.goodsRv.addItemDecoration(new SpaceItemDecoration(0, ScaleUtils.dip2px(mContext, 2)));
        viewHolder.goodsRv.setNestedScrollingEnabled(false);

        // 正在活动中
        if (type == 1) {
            viewHolder.endTimeTv.setText("距离活动结束");
            viewHolder.goShopTv.setText("去抢购");
            viewHolder.postTv.setText("批量转发");
            remainTime(viewHolder, info.getEndTime());
        } else {
            viewHolder.endTimeTv.setText("距开抢仅剩");
            viewHolder.goShopTv.setText("预览");
            viewHolder.postTv.setText("转发");
            remainTime(viewHolder, info.getStartTime());
        }

        viewHolder.open.setOnClickListener(v -> {
            // The current max line count is the toggle state: 4 means collapsed, so a tap expands
            // to 20, and any other value collapses back to 4.
            if (viewHolder.contentTv.getMaxLines() == SHOP_CONTENT_SHORT_LINE) {
                viewHolder.contentTv.setMaxLines(SHOP_CONTENT_MAX_LINE);
                viewHolder.openTv.setText("收起");
                viewHolder.contentIv.setImageResource(R.mipmap.icon_content_up);
            } else {
                viewHolder.contentTv.setMaxLines(SHOP_CONTENT_SHORT_LINE);
                viewHolder.openTv.setText("展开");
                viewHolder.contentIv.setImageResource(R.mipmap.icon_content_down);
            }
        });

        viewHolder.itemView.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onClickListener(info.getActivityId());
            }
        });

        viewHolder.postTv.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onForward(info.getActivityId(), info);
            }
        });
    }

    private void remainTime(ShopListViewHolder viewHolder, long dateTimeNum) {
        // dateTimeNum is epoch milliseconds, and the difference is truncated to whole seconds. For
        // example, a target 93,784,000 ms ahead gives 93784 s, which is 1 day, 2 h, 3 min and 4 s.
        int remainTime = (int) ((dateTimeNum - (System.currentTimeMillis() + diffTime * 1000L)) / 1000L);

        // 过期了
        if (remainTime < 0) {
            // A past target is clamped so the countdown shows zeros, not negative numbers.
            remainTime = 0;
        }

        // 天
        int dayOfSecond = remainTime / DAY_OF_SECOND;

        // 小时
        int hourOfSecond = (remainTime - DAY_OF_SECOND * dayOfSecond) / HOUR_OF_SECOND;

        // 分钟
        int minuteOfSecond = (remainTime - DAY_OF_SECOND * dayOfSecond - hourOfSecond * HOUR_OF_SECOND) / MINUTE_OF_SECOND;

        // 秒
        int secondOfSecond = (remainTime - DAY_OF_SECOND * dayOfSecond - hourOfSecond * HOUR_OF_SECOND - minuteOfSecond * MINUTE_OF_SECOND);

        // With at least a day left, the slots show days, hours and minutes, e.g. 1天02时03分, and
        // seconds are dropped. Below a day they show hh:mm:ss, e.g. 02:03:04, with the third unit
        // hidden. Days are not zero-padded.
        if (dayOfSecond > 0) {
            viewHolder.endTimeUnit3.setVisibility(View.VISIBLE);

            viewHolder.endTimeUnit1.setText("天");
            viewHolder.endTimeUnit2.setText("时");
            viewHolder.endTimeUnit3.setText("分");

            viewHolder.endTimeNumber1.setText("" + dayOfSecond);
            viewHolder.endTimeNumber2.setText((hourOfSecond < 10 ? "0" : "") + hourOfSecond);
            viewHolder.endTimeNumber3.setText((minuteOfSecond < 10 ? "0" : "") + minuteOfSecond);
        } else {
            viewHolder.endTimeUnit3.setVisibility(View.GONE);

            viewHolder.endTimeUnit1.setText(":");
            viewHolder.endTimeUnit2.setText(":");

            viewHolder.endTimeNumber1.setText((hourOfSecond < 10 ? "0" : "") + hourOfSecond);
            viewHolder.endTimeNumber2.setText((minuteOfSecond < 10 ? "0" : "") + minuteOfSecond);
            viewHolder.endTimeNumber3.setText((secondOfSecond < 10 ? "0" : "") + secondOfSecond);
        }
    }

    @Override
    public int getItemCount() {
        return activityInfoList.size();
    }

    class ShopListViewHolder extends RecyclerView.ViewHolder {

        TextView contentTv;

        View open;

        TextView openTv;

        ImageView contentIv;

        ImageView logoIv;

        TextView shopTv;

        RecyclerView goodsRv;

        View endTimeLl;

        TextView endTimeNumber1;
        TextView endTimeNumber2;
        TextView endTimeNumber3;

        TextView endTimeUnit1;
        TextView endTimeUnit2;
        TextView endTimeUnit3;

        TextView endTimeTv;
        TextView goShopTv;
        TextView postTv;

        public ShopListViewHolder(@NonNull View itemView) {
            super(itemView);
            contentTv = itemView.findViewById(R.id.shop_content_tv);
            open = itemView.findViewById(R.id.open_ll);
            openTv = itemView.findViewById(R.id.open_tv);
            contentIv = itemView.findViewById(R.id.content_iv);

            logoIv = itemView.findViewById(R.id.logo_iv);
            shopTv = itemView.findViewById(R.id.shop_tv);
            goodsRv = itemView.findViewById(R.id.pic_rv);

            endTimeLl = itemView.findViewById(R.id.end_time_ll);
            endTimeNumber1 = itemView.findViewById(R.id.end_time_number_1);
            endTimeNumber2 = itemView.findViewById(R.id.end_time_number_2);
            endTimeNumber3 = itemView.findViewById(R.id.end_time_number_3);
            endTimeUnit1 = itemView.findViewById(R.id.end_time_unit_1);
            endTimeUnit2 = itemView.findViewById(R.id.end_time_unit_2);
            endTimeUnit3 = itemView.findViewById(R.id.end_time_unit_3);

            endTimeTv = itemView.findViewById(R.id.end_time_tv);
            goShopTv = itemView.findViewById(R.id.go_shop_tv);
            postTv = itemView.findViewById(R.id.post_shop_tv);
        }
    }

    /**
     * onClickListener fires on a card tap, onForward on the post button and onLoadMore when the
     * last row is bound; every call is skipped while no listener is set.
     */
    public interface OnClickListener {
        void onClickListener(String activityId);

        void onForward(String activityId, ActivityInfo info);

        void onLoadMore();
    }
}
