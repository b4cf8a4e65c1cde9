/*
 * Binds a list of live news entries into RecyclerView card rows showing title, reporter and the
 * first attachment's image, and forwards card taps to a listener. onCreateViewHolder inflates each
 * row, the ViewHolder looks up its views and hooks the card click, and onBindViewHolder fills the
 * text and asks a static image cache for the picture. The cache's success callback sets a bitmap
 * only when the ImageView's tag still holds the requested URL, so binding must set the tag before
 * requesting the image.
 */
package com.pelnelix.ventures.tm_live.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.trinea.android.common.entity.FailedReason;
import cn.trinea.android.common.service.impl.ImageCache;
import cn.trinea.android.common.service.impl.ImageMemoryCache;
import cn.trinea.android.common.util.ObjectUtils;

import com.pelnelix.ventures.tm_live.R;
import com.pelnelix.ventures.tm_live.entity.TMLiveEntity;

import java.util.ArrayList;

public class TMLiveAdapter extends RecyclerView. Adapter {

    private Context context;
    private ArrayList<TMLiveEntity> items;

    /**
     * One cache shared by every adapter instance, so an image loaded for one list can be served
     * from memory to another.
     */
    private static final ImageCache IMAGE_CACHE = new ImageCache();
    static {
        IMAGE_CACHE.setOnImageCallbackListener(new ImageMemoryCache.OnImageCallbackListener() {
            @Override
            public void onPreGet(String url, View view) {

            }

            @Override
            public void onGetSuccess(String imageUrl, Bitmap loadedBitmap,
                                     View view, boolean isInCache) {
                // Row views are recycled, so when an image arrives the ImageView may already show
                // another entry; comparing its tag with the loaded URL drops such stale results.
                if (view != null && loadedBitmap != null && view instanceof ImageView) {
                    ImageView imageView = (ImageView) view;
                    String url = (String) imageView.getTag();
                    if (ObjectUtils.isEquals(url, imageUrl)) {
                        imageView.setImageBitmap(loadedBitmap);
                    }
                }
            }

            @Override
            public void onGetNotInCache(String url, View view) {

            }

            @Override
            public void onGetFailed(String url, Bitmap loadedBitmap, View view,
                                    FailedReason failedReason) {

            }
        });
    }

   public TMLiveAdapter(Context context, ArrayList<TMLiveEntity> items) {
       this.context = context;
       this.items = items;
   }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.tm_live_list_item_layout, parent, false);
        // Replaces the inflated params so each card spans the list's width and takes its content's
        // height.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lp);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // A null attachment list is treated as empty, as in the live list adapters.
        TMLiveEntity liveEntity =items.get(position);
        viewHolder.title.setText( liveEntity.getTitle());
        viewHolder.name.setText(liveEntity.getReporter());
        if(liveEntity.getAttchments() != null && liveEntity.getAttchments().size() > 0) {
            // The tag is set before the lookup because a cached image can trigger the success
            // callback at once, and that callback only applies bitmaps whose URL matches the tag.
            viewHolder.icon.setTag(liveEntity.getAttchments().get(0).getUrl());
            // When get returns false the picture is not shown yet, so the recycled view's previous
            // bitmap is cleared until the asynchronous result arrives.
            if(!IMAGE_CACHE.get(liveEntity.getAttchments().get(0).getUrl(),viewHolder.icon)) {
                viewHolder.icon.setImageDrawable(null);
            }
        } else {
            // Clearing the tag makes any late callback for this view's earlier URL fail the match.
            viewHolder.icon.setTag(null);
            viewHolder.icon.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView name;
        TextView title;
        ImageView icon;
        CardView root;
        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            title = itemView.findViewById(R.id.title);
            icon = itemView.findViewById(R.id.icon);
            root = itemView.findViewById(R.id.root_view);
           root.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                // Reports the position at the last layout; nothing happens until
                // setOnItemClickListener has supplied a non-null listener.
                itemClickListener.onItemClick(v, getLayoutPosition());
            }
        }
    }
    OnItemClickListener itemClickListener;
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
    public interface OnItemClickListener {
        void onItemClick(View v, int pos);
    }
}
