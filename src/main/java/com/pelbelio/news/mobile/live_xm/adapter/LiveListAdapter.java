/*
 * Fills a fragment's list cards from live broadcast entries and sends taps to players or the share
 * sheet. onBindViewHolder sets the cover, title, station, counts and a status label. It also
 * attaches listeners to each row that capture the bound LiveDetailsRes. Sharing builds a link
 * share and records a forward when it succeeds; tapping the row opens either the native player or
 * an H5 page; the VR icon opens a 360 player for panorama entries. The activity is read from the
 * fragment once in the constructor and used for image loading and sharing, while row taps start
 * activities through the fragment itself.
 */
package com.pelbelio.news.mobile.live_xm.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelbelio.news.mobile.base.entity.Live;
import com.pelbelio.news.mobile.base.util.ToastUtil;
import com.pelbelio.news.mobile.live_xm.LiveH5Activity;
import com.pelbelio.news.mobile.live_xm.R;
import com.pelbelio.news.mobile.live_xm.VideoNewPlayActivity;
import com.pelbelio.news.mobile.live_xm.adapter.holder.LiveListHolder;
import com.pelbelio.news.mobile.live_xm.pojo.LiveDetailsRes;
import com.pelbelio.news.mobile.live_xm.util.CommonUtils;
import com.pelbelio.news.mobile.live_xm.util.CropCircleTransformation;
import com.pelbelio.news.mobile.live_xm.util.IncVideoUtils;
import com.pelbelio.news.mobile.live_xm.util.RoundedCornersTransform2;
import com.pelnelix.ventures.share.bean.TMLinkShare;
import com.pelnelix.ventures.share.util.TMShareUtil;
import com.xw.vrlibrary.manager.VR360ConfigBundle;

import java.util.HashMap;
import java.util.List;

public class LiveListAdapter extends RecyclerView.Adapter<LiveListHolder> {
    private List<LiveDetailsRes> mList;


    private Activity activity;
    /**
     * Circle crop used for the station logo; optionsRounded below is used for the cover.
     */
    private RequestOptions options = new RequestOptions().transform(new CropCircleTransformation());
    /**
     * 圆角
     */
    private RequestOptions optionsRounded;
    private Fragment fragment;

    public LiveListAdapter(List<LiveDetailsRes> mList, Fragment fragment) {
        this.mList = mList;
        // activity is read only once, here, so it is whatever the fragment returns at
        // construction. It is needed at once to convert 5 dp into the corner radius in pixels.
        this.activity = fragment.getActivity();
        this.fragment = fragment;

        RoundedCornersTransform2 transform2 = new RoundedCornersTransform2(activity, CommonUtils.dip2px(activity, 5), RoundedCornersTransform2.CornerType.TOP);
        optionsRounded = new RequestOptions().transform(transform2);
    }


    @Override
    public LiveListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_list_item_layout, parent, false);
        return new LiveListHolder(view);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(LiveListHolder holder, int position) {

        final LiveDetailsRes live = mList.get(position);


        // Everything up to the status label sits in one try block. An exception at any step is
        // printed and skips the remaining steps inside it, but the row-click and VR bindings after
        // the block still run.
        try {
            if (live.getAttchments() != null && live.getAttchments().size() > 0) {
                Glide.with(holder.coverImg).load(live.getAttchments().get(0).getUrl()).apply(optionsRounded).into(holder.coverImg);
            } else {
                // Clearing the view when there is no attachment keeps a recycled card from showing
                // the previous row's cover.
                Glide.with(holder.coverImg).clear(holder.coverImg);
            }
            holder.titleTv.setText(live.getTitle());

            if (live.getStation() != null) {
                Glide.with(activity).load(live.getStation().getLogo()).apply(options).into(holder.sourceCoverImg);
                holder.sourceTitleTv.setText(live.getStation().getTitle());
            }
            holder.likeCountTv.setText(live.getCommentable_count() + "");

            holder.commentAbleCountTv.setText(live.getCommentable_count() + "");
            holder.countNumTv.setText(live.getOnline_count() + " 人观看");


            // The listener is replaced on every bind, so it always captures the live entry for
            // this position.
            holder.shareIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Context context = v.getContext();
                    TMLinkShare tmLinkShare = new TMLinkShare();
                    String s = live.getSummary();
                    // TextUtils.isEmpty already covers both null and "", so a missing summary
                    // falls back to the title plus a trailing space. The title is also sent with a
                    // trailing space.
                    if (TextUtils.isEmpty(s) || "".equals(s)) {
                        s = live.getTitle()+" ";
                    }
                    tmLinkShare.setDescription(s);
                    tmLinkShare.setTitle(live.getTitle()+" ");
                    if (live.getAttchments() != null && live.getAttchments().size() > 0) {
                        Live.AttchmentsBean attchmentsBean = live.getAttchments().get(0);
                        if (!TextUtils.isEmpty(attchmentsBean.getUrl())) {
                            tmLinkShare.setThumb(attchmentsBean.getUrl());
                        }
                    }
                    tmLinkShare.setUrl(live.shareUrl);
                    // Only a completed share shows the toast and calls IncVideoUtils with the
                    // forward_num key for this live id. Errors and cancellations are ignored.
                    TMShareUtil.getInstance(activity).shareLink(tmLinkShare, new PlatformActionListener() {
                        @Override
                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                            Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
                            IncVideoUtils.incVideoScan(holder.itemView.getContext(), live.getId(), "forward_num");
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


            // Status 0 is pending, 1 is live and 2 is replay; any other value falls back to the
            // live label.
            if (live.liveStatus == 0) {
                holder.text.setText("待直播...");
            } else if (live.liveStatus == 1) {
                holder.text.setText("直播中...");
            } else if (live.liveStatus == 2) {
                holder.text.setText("回放");
            } else {
                holder.text.setText("直播中...");

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // A null or empty h5LiveUrl opens the native player, keyed by the live id;
                // otherwise the H5 activity loads that URL. The launch goes through
                // fragment.startActivity rather than through the cached activity.
                if (TextUtils.isEmpty(live.h5LiveUrl)) {
                    intent = new Intent(activity, VideoNewPlayActivity.class);
                    intent.putExtra("PARAM_LIVE_ID", live.getId());
                } else {
                    intent = new Intent(activity, LiveH5Activity.class);
                    intent.putExtra("h5_url", live.h5LiveUrl);
                }

                fragment.startActivity(intent);

            }
        });


        // The VR badge's visibility is set on every bind and is visible only when is_panorama is
        // 1, so a recycled row never keeps another entry's state.
        if (live.is_panorama == 1) {
            holder.image_vr360.setVisibility(View.VISIBLE);
        } else {
            holder.image_vr360.setVisibility(View.GONE);
        }
        holder.image_vr360.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing previewUrl only shows a toast and does not open the embedded 360
                // player.
                if (!TextUtils.isEmpty(live.previewUrl)) {
                    VR360ConfigBundle
                            .newInstance()
                            .setFilePath(live.previewUrl)
                            .startEmbeddedActivity(activity);

                } else {
                    ToastUtil.showToast("视频地址为空");
                }
            }
        });

    }



    @Override
    public int getItemCount() {
        return mList.size();
    }
}
