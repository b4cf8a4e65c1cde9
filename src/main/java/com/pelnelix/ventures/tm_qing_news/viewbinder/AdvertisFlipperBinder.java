/*
 * Shows an Information row's whole advertisResps list in one AdViewFlipper that rotates through
 * the entries. A bind pushes the list into the flipper only when FlipperNeedUpdata reports a
 * change, and rotation runs only with more than one entry. A null or empty list stops rotation and
 * clears the data. Clicks arrive from the flipper with the chosen entry and open its external URL
 * through NavigateUtils.
 */
package com.pelnelix.ventures.tm_qing_news.viewbinder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.common.NavigateUtils;
import com.pelnelix.ventures.tm_qing_news.pojo.Information;
import com.pelnelix.ventures.tm_qing_news.widget.AdViewFlipper;

import me.drakeet.multitype.ItemViewBinder;

public class AdvertisFlipperBinder extends ItemViewBinder<Information, AdvertisFlipperBinder.FlipperViewHolder> {

    @NonNull
    @Override
    protected FlipperViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new FlipperViewHolder(inflater.inflate(R.layout.item_tm_qing_news_flipper, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull FlipperViewHolder holder, @NonNull Information item) {
        if (item.advertisResps != null && !item.advertisResps.isEmpty()) {
            // When the flipper reports no change, no call is made, so rebinding the same list
            // leaves its current page and running state as they are.
            if (holder.flipper.FlipperNeedUpdata(item.advertisResps)) {
                holder.flipper.setDatas(item.advertisResps);
                // For example, one ad gives stopFlipping, so a lone page stays still, while two or
                // more give startFlipping.
                if (item.advertisResps.size() > 1) {
                    holder.flipper.startFlipping();
                } else {
                    holder.flipper.stopFlipping();
                }
            }
        } else {
            // A recycled holder whose new row has no ads stops rotating and drops the earlier
            // row's ads.
            holder.flipper.stopFlipping();
            holder.flipper.setDatas(null);
        }
    }

    class FlipperViewHolder extends RecyclerView.ViewHolder {
        private AdViewFlipper flipper;

        public FlipperViewHolder(View itemView) {
            super(itemView);
            flipper = itemView.findViewById(R.id.flipper);
            // The listener is set once per holder. It receives the clicked entry itself, so it
            // needs no per-bind field.
            flipper.setOnAdItemClickListener(adver -> NavigateUtils.navigate2ExternalH5(itemView.getContext(),adver.getTitle(),adver.getTitle(),adver.getExternal_url(),adver.getResource_url(),0));
        }
    }
}
