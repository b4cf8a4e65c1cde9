/*
 * Binds a RecommendInfo into a text-only news row: the title, the publish time formatted by
 * UIUtils, and an optional source line. Every bind reports the item's id to Track.showItem. It
 * also stores the item in the holder, so the click listener set once in the constructor opens that
 * item through NavigateUtils.recommNnavigate.
 */
package com.pelnelix.ventures.tm_qing_news.viewbinder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.common.NavigateUtils;
import com.pelnelix.ventures.tm_qing_news.common.Track;
import com.pelnelix.ventures.tm_qing_news.common.UIUtils;
import com.pelnelix.ventures.tm_qing_news.pojo.RecommendInfo;

import me.drakeet.multitype.ItemViewBinder;

public class Recommend0Binder extends ItemViewBinder<RecommendInfo, Recommend0Binder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.tm_qing_news_news_item0_layout, parent,false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull RecommendInfo item) {
        // Storing the item here makes a recycled holder's click open the newly bound item, not the
        // one it showed before.
        holder.info = item;
        // This runs on each bind, so an item that scrolls away and back is reported again.
        Track.showItem(item.getItemId());
        // TextUtils.isEmpty treats null and an empty string alike, and GONE frees the view's
        // space. The else branch must set VISIBLE again, because a recycled holder may have been
        // hidden earlier.
        if(TextUtils.isEmpty(item.getResource())){
            holder.tv_source.setVisibility(View.GONE);
        }else {
            holder.tv_source.setVisibility(View.VISIBLE);
            holder.tv_source.setText(item.getResource());
        }

        // Multiplying by 1000 turns seconds into milliseconds. The L suffix makes the product long
        // even if the getter returns int: 1500000000 seconds would overflow int but gives
        // 1500000000000 as a long.
        holder.newsDate.setText(UIUtils.getTimeFormatText(item.getPublishTime() * 1000L));
        holder.title.setText(item.getTitle());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private RecommendInfo info;
        private TextView title, newsDate, tv_source, newsSource;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.news_title);
            newsDate = itemView.findViewById(R.id.news_date);
            tv_source = itemView.findViewById(R.id.tv_source);
            newsSource =  itemView.findViewById(R.id.news_source);
            itemView.setOnClickListener(v -> NavigateUtils.recommNnavigate(itemView.getContext(),info));
        }
    }

}
