/*
 * Renders live broadcast cards in the newer layout, with two looks. A pending card shows the
 * reservation count, an optional countdown and a reserve button; a live or replay card shows
 * viewer and comment counts. onBindViewHolder sets every view from one LiveDetailsRes and replaces
 * the row's listeners each time, so each listener captures that entry: share, open player, open VR
 * preview and reserve. All launches and helpers use the row view's context. One LivePlayRequest is
 * created on the first reserve tap and then reused for every row.
 */
package com.pelbelio.news.mobile.live_xm.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelbelio.news.mobile.base.entity.Live;
import com.pelbelio.news.mobile.base.util.ToastUtil;
import com.pelbelio.news.mobile.live_xm.LiveH5Activity;
import com.pelbelio.news.mobile.live_xm.R;
import com.pelbelio.news.mobile.live_xm.VideoNewPlayActivity;
import com.pelbelio.news.mobile.live_xm.pojo.LiveDetailsRes;
import com.pelbelio.news.mobile.live_xm.util.IncVideoUtils;
import com.pelbelio.news.mobile.live_xm.util.RoundedCornersTransform;
import com.pelbelio.news.mobile.live_xm.util.VideoTimeUtils;
import com.pelbelio.news.mobile.live_xm.video.LivePlayRequest;
import com.pelnelix.ventures.share.bean.TMLinkShare;
import com.pelnelix.ventures.share.util.TMShareUtil;
import com.xw.vrlibrary.manager.VR360ConfigBundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * description :
 * 直播的adapter
 */
public class LiveListNewAdapter extends RecyclerView.Adapter<LiveListNewAdapter.LiveNewViewHolder> {
    /**
     * The empty list is replaced in the constructor by the caller's list, which is then shared by
     * reference, so any change to it must be followed by a notify call.
     */
    private List<LiveDetailsRes> mList = new ArrayList<>();
    private RoundedCornersTransform transform;
    private RequestOptions options;
    /**
     * Stays null until the first reserve tap. After that it is kept, so every row's reserve button
     * goes through the same instance, bound to the context of the row tapped first.
     */
    private LivePlayRequest request;

    public LiveListNewAdapter(Context context, List<LiveDetailsRes> list) {
        super();
        this.mList = list;
        // The radius of 20 applies to the top corners only. It is set once and reused for every
        // cover through options.
        transform = new RoundedCornersTransform(context, 20, RoundedCornersTransform.CornerType.TOP);
        options = new RequestOptions().transform(transform);
    }


    @Override
    public LiveNewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LiveNewViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.live_list_new_item, parent, false));
    }

    @Override
    public void onBindViewHolder(LiveNewViewHolder holder, int position) {

        holder.itemView.setTag(position);
        final LiveDetailsRes detailsRes = mList.get(position);
        // When there is no attachment, a null model is still loaded. That way each bind starts a
        // new request on the cover view, which replaces the request from the row's previous
        // binding.
        Glide.with(holder.itemView.getContext()).load(detailsRes.getAttchments() != null && !detailsRes.getAttchments().isEmpty()
                ? detailsRes.getAttchments().get(0).getUrl() : null).apply(options).into(holder.image_cover_live);

        // The state label's background must be a GradientDrawable, such as a shape drawable, or
        // this cast throws. Its fill colour is then set per status below.
        GradientDrawable drawable = (GradientDrawable) holder.text_state.getBackground();

        //直播状态,0待直播，1直播中2直播完成
        if (detailsRes.liveStatus == 0) {
            drawable.setColor(Color.parseColor("#FF9900"));
            holder.text_state.setText("待播中");
            holder.reservation_num.setText(detailsRes.getOnline_count() + "人预约");
            holder.linear_img_btn.setVisibility(View.GONE);
            //待直播

            //直播倒计时  0不显示，1显示
            if (detailsRes.is_count_down == 1) {
                holder.linear_countdown.setVisibility(View.VISIBLE);
                holder.text_time.setText(VideoTimeUtils.countDownTime(detailsRes.countdown));
            } else {
                holder.linear_countdown.setVisibility(View.GONE);
            }
            holder.tv_reservation.setVisibility(View.VISIBLE);

        } else {
            if (detailsRes.liveStatus == 1) {
                drawable.setColor(Color.parseColor("#0AA30A"));
                holder.text_state.setText("直播中");
            } else {
                drawable.setColor(Color.parseColor("#666666"));
                holder.text_state.setText("回放");
            }
            holder.reservation_num.setText(detailsRes.getOnline_count() + "人观看");
            holder.linear_img_btn.setVisibility(View.VISIBLE);
            // Hiding the countdown and the reserve button here undoes the pending layout a
            // recycled holder may still carry.
            holder.linear_countdown.setVisibility(View.GONE);
            holder.tv_reservation.setVisibility(View.GONE);
            holder.tv_live_comment.setText(detailsRes.getCommentable_count() + "");
        }

        holder.tv_live_title.setText(detailsRes.getTitle());

        // getLive() must return non-null, or bind throws for this row.
        holder.tv_start_time.setText(detailsRes.getLive().getStart_time() + "开始");
        holder.share_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TMLinkShare tmLinkShare = new TMLinkShare();
                String s = detailsRes.getSummary();
                // TextUtils.isEmpty covers both null and "", so a missing summary falls back to
                // the title plus a trailing space, and the title is also sent with that space.
                if (TextUtils.isEmpty(s) || "".equals(s)) {
                    s = detailsRes.getTitle() + " ";
                }
                tmLinkShare.setDescription(s);
                tmLinkShare.setTitle(detailsRes.getTitle() + " ");
                if (detailsRes.getAttchments() != null && detailsRes.getAttchments().size() > 0) {
                    Live.AttchmentsBean attchmentsBean = detailsRes.getAttchments().get(0);
                    if (!TextUtils.isEmpty(attchmentsBean.getUrl())) {
                        tmLinkShare.setThumb(attchmentsBean.getUrl());
                    }
                }
                tmLinkShare.setUrl(detailsRes.shareUrl);
                // Only a completed share shows the toast and calls IncVideoUtils with the
                // forward_num key for this live id. Errors and cancellations do nothing.
                TMShareUtil.getInstance(holder.itemView.getContext()).shareLink(tmLinkShare, new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        ToastUtil.showToast("分享成功");
                        IncVideoUtils.incVideoScan(holder.itemView.getContext(), detailsRes.getId(), "forward_num");
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {

                    }


                    @Override
                    public void onCancel(Platform platform, int i) {

                    }
                });
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // A null or empty h5LiveUrl opens the native player with PARAM_LIVE_ID; otherwise
                // the H5 activity receives the URL as h5_url. Both are started from the row view's
                // context.
                if (TextUtils.isEmpty(detailsRes.h5LiveUrl)) {
                    intent = new Intent(holder.itemView.getContext(), VideoNewPlayActivity.class);
                    intent.putExtra("PARAM_LIVE_ID", detailsRes.getId());
                } else {
                    intent = new Intent(holder.itemView.getContext(), LiveH5Activity.class);
                    intent.putExtra("h5_url", detailsRes.h5LiveUrl);
                }
                holder.itemView.getContext().startActivity(intent);
            }
        });

        holder.image_vr360.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a previewUrl, only a toast is shown and the embedded 360 player does not
                // open.
                if (!TextUtils.isEmpty(detailsRes.previewUrl)) {
                    VR360ConfigBundle
                            .newInstance()
                            .setFilePath(detailsRes.previewUrl)
                            .startEmbeddedActivity(holder.itemView.getContext());

                } else {
                    ToastUtil.showToast("视频地址为空");
                }
            }
        });
        // Sends a reservation for this live id through the shared request. The adapter does not
        // change the row afterwards, so the button and counts stay as bound until the list is
        // refreshed and rebound.
        holder.tv_reservation.setOnClickListener(view -> {
            if (request == null) {
                request = new LivePlayRequest(holder.itemView.getContext());
            }
            request.liveReserva(detailsRes.getId());
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class LiveNewViewHolder extends RecyclerView.ViewHolder {

        TextView text_state, text_time, reservation_num, tv_reservation, tv_live_title, tv_start_time,
                tv_live_comment;

        ImageView image_cover_live;
        ImageView live_image_play, share_img;
        LinearLayout linear_img_btn, linear_countdown;
        ImageView image_vr360;

        public LiveNewViewHolder(View view) {
            super(view);
            text_state = view.findViewById(R.id.text_state);
            text_time = view.findViewById(R.id.text_time);
            reservation_num = view.findViewById(R.id.reservation_num);
            tv_reservation = view.findViewById(R.id.tv_reservation);
            tv_live_title = view.findViewById(R.id.tv_live_title);
            tv_start_time = view.findViewById(R.id.tv_start_time);
            tv_live_comment = view.findViewById(R.id.tv_live_comment);
            image_cover_live = view.findViewById(R.id.image_cover_live);
            live_image_play = view.findViewById(R.id.live_image_play);
            share_img = view.findViewById(R.id.share_img);
            linear_img_btn = view.findViewById(R.id.linear_img_btn);
            linear_countdown = view.findViewById(R.id.linear_countdown);
            image_vr360 = view.findViewById(R.id.image_vr360);
        }
    }
}
