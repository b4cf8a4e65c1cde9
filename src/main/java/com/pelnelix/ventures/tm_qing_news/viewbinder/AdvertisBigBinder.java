/*
 * Renders an Information row as one large advertisement. Only the first entry of its advertisResps
 * list supplies the title, brand name and an image that Glide loads from the entry's resource URL.
 * The holder keeps that entry in its advertisResp field. The click listener, set once when the
 * holder is built, reads that field to open the entry's external URL through
 * NavigateUtils.navigate2ExternalH5. Binding and clicking share no other state.
 */
package com.pelnelix.ventures.tm_qing_news.viewbinder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.common.NavigateUtils;
import com.pelnelix.ventures.tm_qing_news.pojo.AdvertisResp;
import com.pelnelix.ventures.tm_qing_news.pojo.Information;

import me.drakeet.multitype.ItemViewBinder;

public class AdvertisBigBinder extends
        ItemViewBinder<Information, AdvertisBigBinder.AdBigImageViewHolder> {

    @NonNull
    @Override
    protected AdBigImageViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // With attachToRoot false, RecyclerView attaches the view itself, while parent still lets
        // the layout's root take its layout params.
        return new AdBigImageViewHolder(inflater.inflate(R.layout.item_tm_qing_news_advertis_big, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull AdBigImageViewHolder holder, @NonNull Information item) {
        // On a null or empty list the row is cleared, so a recycled holder shows no previous
        // row's title, brand, image or click target.
        if (item.advertisResps != null && !item.advertisResps.isEmpty()) {
            // The click listener reads this stored entry, so it must be set in the same bind as
            // the visible fields. Any entries after index 0 are ignored: a list of three ads shows
            // only the first.
            holder.advertisResp = item.advertisResps.get(0);
            holder.tvTitle.setText(item.advertisResps.get(0).getName());
            holder.tvBrand.setText(item.advertisResps.get(0).getBrand_name());
            // Calling into() on the same ImageView replaces any load still pending from an earlier
            // bind of this recycled holder.
            Glide.with(holder.itemView.getContext()).load(item.advertisResps.get(0).getResource_url()).into(holder.newsThumbnail);
        } else {
            holder.advertisResp = null;
            holder.tvTitle.setText(null);
            holder.tvBrand.setText(null);
            holder.newsThumbnail.setImageDrawable(null);
        }

    }


    /**
     * A non-static inner holder whose views are looked up once here instead of on every bind.
     */
    class AdBigImageViewHolder extends RecyclerView.ViewHolder {
        private AdvertisResp advertisResp;
        private TextView tvTitle;
        private TextView tvBrand;
        private ImageView newsThumbnail;

        public AdBigImageViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvBrand = itemView.findViewById(R.id.tv_brand);
            newsThumbnail = itemView.findViewById(R.id.news_thumbnail);
            // advertisResp stays null until a bind with a non-empty list, so a click before that
            // does nothing.
            itemView.setOnClickListener(view -> {
                if (advertisResp != null) {
                    // The entry's title fills both of the first two arguments, followed by its
                    // external URL, its resource URL and 0.
                    NavigateUtils.navigate2ExternalH5(itemView.getContext(), advertisResp.getTitle(), advertisResp.getTitle(), advertisResp.getExternal_url(), advertisResp.getResource_url(),0);
                }
            });
        }
    }

}
