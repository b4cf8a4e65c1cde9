/*
 * Binds the first advertisement of a video list item into a large-banner row. onCreateViewHolder
 * inflates the row and caches its views. onBindViewHolder fills the title, brand and image from
 * that ad and stores it on the holder. The holder's click listener then opens the ad's external
 * URL in ExternalH5Activity.
 */
package com.pelbelio.news.mobile.live_xm.video.viewbinder;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelbelio.news.mobile.live_xm.R;
import com.pelbelio.news.mobile.live_xm.pojo.VideoAdResp;
import com.pelbelio.news.mobile.live_xm.pojo.VideoItem;
import com.pelbelio.news.mobile.live_xm.view.ExternalH5Activity;

import me.drakeet.multitype.ItemViewBinder;

public class VideoAdBigBinder  extends ItemViewBinder<VideoItem, VideoAdBigBinder.AdBingViewHolder> {

    @NonNull
    @Override
    protected AdBingViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new AdBingViewHolder(inflater.inflate(R.layout.item_biz_live_xm_advertis_big, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull AdBingViewHolder holder, @NonNull VideoItem item) {
        // Only element 0 is shown and any further ads in the list are ignored; an empty or null
        // list leaves the row's views untouched.
        if(item.getAdRespList() != null && !item.getAdRespList().isEmpty()) {
            // Kept on the holder because the click listener is attached once in the constructor
            // and reads this field at click time.
            holder.adResp = item.getAdRespList().get(0);
            holder.tvTitle.setText(item.getAdRespList().get(0).getName());
            holder.tvBrand.setText(item.getAdRespList().get(0).getBrand_name());
            // The image comes from resource_url and is loaded asynchronously by Glide into the
            // thumbnail view.
            Glide.with(holder.itemView.getContext()).load(item.getAdRespList().get(0).getResource_url()).into(holder.newsThumbnail);
        }

    }

    class AdBingViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;
        private ImageView newsThumbnail;
        private TextView tvBrand;

        VideoAdResp adResp;

        public AdBingViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tv_title);
            newsThumbnail = view.findViewById(R.id.news_thumbnail);
            tvBrand = view.findViewById(R.id.tv_brand);
            view.setOnClickListener(v -> {
                // no ad bound yet when the item's ad list was empty
                if (adResp == null) {
                    return;
                }
                Intent intent = new Intent(view.getContext(), ExternalH5Activity.class);
                // The external URL travels under the h5_url extra key.
                intent.putExtra("h5_url", adResp.getExternal_url());
                view.getContext().startActivity(intent);
            });
        }

    }
}
