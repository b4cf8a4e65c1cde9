/*
 * Binds an Information item as a banner tile. onCreateViewHolder inflates the rect banner layout
 * and finds its views once. onBindViewHolder sets the title, sizes the thumbnail's height from the
 * screen width, the row's item count and the width-to-height ratio, and loads one picture with
 * Glide. A tap passes the holder's last bound item to NavigateUtils.navigate.
 */
package com.pelnelix.ventures.tm_qing_news.viewbinder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.common.CommonUtils;
import com.pelnelix.ventures.tm_qing_news.common.NavigateUtils;
import com.pelnelix.ventures.tm_qing_news.pojo.Information;

import me.drakeet.multitype.ItemViewBinder;

/**
 * A jx_banner item: a picture sized by the row's item count and width to height, with its title;
 * several share a row.
 */
public class NewsRectBannerBinder extends ItemViewBinder<Information, NewsRectBannerBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.tm_qing_news_rect_banner_layout, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull Information item) {
        holder.item = item;
        holder.title.setText(item.informationTitle);
        // A missing extend or a row count below 1 counts as one item per row, which also keeps the
        // width division below from dividing by zero.
        int row = item.informationExtend == null ? 1 : Math.max(1, item.informationExtend.row);
        // A missing, zero or negative ratio falls back to square, so the height division never
        // divides by zero or yields a negative height.
        float widthHeight = item.informationExtend == null || item.informationExtend.widthHeight <= 0 ? 1f : item.informationExtend.widthHeight;
        // Each item gets an equal share of the screen width after row + 1 gaps of 10dp, the same
        // gaps NewsRectBannerSpace adds; e.g. 1080px wide, 3 per row, 10dp as 30px: (1080 - 120) /
        // 3 = 320px.
        int width = (holder.itemView.getResources().getDisplayMetrics().widthPixels
                - CommonUtils.dip2px(holder.itemView.getContext(), 10) * (row + 1)) / row;
        ViewGroup.LayoutParams params = holder.thumbnail.getLayoutParams();
        // Only the height is set, as width over ratio, so a ratio of 2 turns 320px into a
        // 160px-high picture.
        params.height = (int) (width / widthHeight);
        holder.thumbnail.setLayoutParams(params);
        // An empty thumbnail falls back to informationImg; a comma-separated list loads only its
        // first entry, and a null picture hands Glide null.
        String picture = TextUtils.isEmpty(item.thumbnail) ? item.informationImg : item.thumbnail;
        Glide.with(holder.itemView.getContext()).load(picture == null ? null : picture.split(",")[0]).into(holder.thumbnail);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private Information item;
        private ImageView thumbnail;
        private TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.news_thumbnail);
            title = itemView.findViewById(R.id.news_title);
            // The listener reads item at click time, not at creation, so it follows every rebind
            // of the recycled holder.
            itemView.setOnClickListener(v -> NavigateUtils.navigate(v.getContext(), item));
        }
    }
}
