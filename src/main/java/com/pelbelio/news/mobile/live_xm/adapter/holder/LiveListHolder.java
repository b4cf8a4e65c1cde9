/*
 * Finds the views of one live list row once, when the holder is built, so binding code can set
 * them without searching again. It holds the cover and the source cover, the share icon, the 360
 * badge, the title and source title, the like, commentable and count texts and a free text view.
 */
package com.pelbelio.news.mobile.live_xm.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelbelio.news.mobile.live_xm.R;

/**
 * One row of the live list (layout live_list_item_layout).
 */
public class LiveListHolder extends RecyclerView.ViewHolder {

    public ImageView coverImg;
    public ImageView sourceCoverImg;
    public ImageView shareIV;
    public ImageView image_vr360;
    public TextView titleTv;
    public TextView sourceTitleTv;
    public TextView likeCountTv;
    public TextView commentAbleCountTv;
    public TextView countNumTv;
    public TextView text;

    /**
     * Any id missing from the inflated layout leaves its field null, so this holder only fits rows
     * inflated from live_list_item_layout.
     */
    public LiveListHolder(View view) {
        super(view);
        coverImg = view.findViewById(R.id.cover_img);
        sourceCoverImg = view.findViewById(R.id.source_cover_img);
        shareIV = view.findViewById(R.id.share_iv);
        image_vr360 = view.findViewById(R.id.image_vr360);
        titleTv = view.findViewById(R.id.title_tv);
        sourceTitleTv = view.findViewById(R.id.source_title_tv);
        likeCountTv = view.findViewById(R.id.like_count_tv);
        commentAbleCountTv = view.findViewById(R.id.comment_able_count_tv);
        countNumTv = view.findViewById(R.id.count_num_tv);
        text = view.findViewById(R.id.text);
    }
}
