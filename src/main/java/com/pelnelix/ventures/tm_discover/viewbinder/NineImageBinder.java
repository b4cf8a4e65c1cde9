/*
 * Shows a service as an image-only tile, three across the screen, and opens that service when the
 * image is tapped. The holder sizes its views once when it is created. Each bind stores the item
 * in the holder, so the click listener set in the constructor always uses the service the recycled
 * view shows now.
 */
package com.pelnelix.ventures.tm_discover.viewbinder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.pelnelix.ventures.tm_discover.R;
import com.pelnelix.ventures.tm_discover.common.NavigateUtils;
import com.pelnelix.ventures.tm_discover.pojo.Plates;
import com.pelnelix.ventures.tm_qing_news.common.CommonUtils;
import com.pelnelix.ventures.tm_qing_news.config.ServerConfig;

import me.drakeet.multitype.ItemViewBinder;

public class NineImageBinder extends ItemViewBinder<Plates.Service, NineImageBinder.NineViewHolder> {

    @NonNull
    @Override
    protected NineViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new NineViewHolder(inflater.inflate(R.layout.tm_discover_item_nine_image, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull NineViewHolder holder, @NonNull Plates.Service item) {
        holder.service = item;

        String imgUrl;

        // An img containing "http" anywhere is used unchanged. Any other value is treated as a
        // path and prefixed with ServerConfig.VERSION_URL.
        if (item.img.contains("http")) {
            imgUrl = item.img;
        } else {
            imgUrl = ServerConfig.VERSION_URL + item.img;
        }
        Glide.with(holder.itemView.getContext()).load(imgUrl).into(holder.imageIcon);
    }


    class NineViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageIcon;
        private LinearLayout linear_image;
        /**
         * Replaced on every bind and read by the image click listener, so it stays null until the
         * first bind.
         */
        private Plates.Service service;

        public NineViewHolder(View itemView) {
            super(itemView);
            imageIcon = itemView.findViewById(R.id.image_icon);
            linear_image = itemView.findViewById(R.id.linear_image);

            int with = CommonUtils.getWindowWidth(itemView.getContext());
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            // Three tiles share the window width minus dip2px(30). With a 1080 px window and
            // dip2px returning 90, the width is (1080-90)/3 = 330 and the height is
            // (int)(330/1.77) = 186.
            layoutParams.width = (with - CommonUtils.dip2px(itemView.getContext(), 30)) / 3;
            layoutParams.height = (int) (layoutParams.width / 1.77);
            // The params object read from itemView, now resized, is the one given to linear_image.
            linear_image.setLayoutParams(layoutParams);

            imageIcon.setOnClickListener(v -> {
                NavigateUtils.navigate(itemView.getContext(), service);
            });
        }

    }

}
