/*
 * Binds a list of VideoItem records to RecyclerView rows. Each row holds an embedded MyJzplayer, a
 * title, like, comment and share controls, and a hidden ad player. Each holder wires its listeners
 * once in its constructor. onBindViewHolder then fills the row and stores the item and position on
 * the holder, so those listeners act on whatever item is currently bound. Comment, row and share
 * clicks go by position to an OnVideoListItemClickListener, while likes and stars are sent through
 * VideoPlayRequest. When an OnAdPlayListener is set, player state changes drive ad display, and
 * the adapter-wide lastAdPlayer/lastAdContainer pair hides an ad left showing on another row.
 */
package com.pelbelio.news.mobile.live_xm.adapter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayerStandard;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelbelio.news.mobile.live_xm.R;
import com.pelbelio.news.mobile.live_xm.callback.OnAdPlayListener;
import com.pelbelio.news.mobile.live_xm.common.AppConfiger;
import com.pelbelio.news.mobile.live_xm.network.ADDisposables;
import com.pelbelio.news.mobile.live_xm.pojo.AppConfig;
import com.pelbelio.news.mobile.live_xm.pojo.VideoItem;
import com.pelbelio.news.mobile.live_xm.util.AppInfoUtils;
import com.pelbelio.news.mobile.live_xm.util.CropCircleTransformation;
import com.pelbelio.news.mobile.live_xm.video.VideoPlayRequest;
import com.pelbelio.news.mobile.live_xm.view.MyJzplayer;

import java.util.HashMap;
import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.VideoListHolder> {

    private List<VideoItem> mList;
    private OnVideoListItemClickListener listener;
    private Activity activity;
    /**
     * Maps each bound position to whether its item has a non-zero like_id; it is rewritten every
     * time a position is bound.
     */
    private HashMap<Integer, Boolean> checkedMap;
    /**
     * Built once and applied to every header image load, cropping it to a circle.
     */
    private RequestOptions options = new RequestOptions().transform(new CropCircleTransformation());

    private boolean isCloseAll = false;
    private int mPlayIndex = -1;

    private OnAdPlayListener onAdPlayListener;
    /**
     * Ad player and container of the row whose ad was last shown; all holders share them, so a
     * state change on any row can hide that ad.
     */
    JZVideoPlayerStandard lastAdPlayer;
    View lastAdContainer;


    /**
     * Keeps the caller's list itself rather than a copy, so item count and bindings follow later
     * changes to it.
     */
    public VideoListAdapter(List<VideoItem> mList, Activity activity) {
        this.mList = mList;
        this.activity = activity;
        checkedMap = new HashMap<>();
    }


    @NonNull
    @Override
    public VideoListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_video_list,
                parent, false);
        return new VideoListHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull VideoListHolder holder, final int position) {
        VideoItem item = mList.get(position);
        // The listeners read item and position from these fields, so these must be refreshed on
        // every bind for a recycled row to act on its new item.
        holder.item = item;
        holder.position = position;
        // Any exception is printed and the remaining steps are skipped, leaving the row partly
        // filled instead of failing the list.
        try {
            // Rows are recycled, so an ad shown for the previous item is hidden and paused first.
            holder.adContainer.setVisibility(View.INVISIBLE);
            holder.adPlayer.setVisibility(View.INVISIBLE);
            holder.adPlayer.onStatePause();

            holder.tvVideoTitle.setText(item.getVideo_title() + "");
            holder.sourceTitleTv.setText(AppInfoUtils.getAppName(holder.sourceTitleTv.getContext()));
            holder.tvDateBefore.setText(item.getTime() + "");
            // Shown likes are default plus real likes, e.g. 10 and 3 show 13; the view count below
            // is summed the same way.
            int praiseNumCount = item.getDefault_thumbs_up_num() + item.getThumbs_up_num();
            holder.praiseCountTv.setText(praiseNumCount + "");

            holder.commentCountTv.setText(item.getComment_num() + "");
            AppConfig.Config config = AppConfiger.getInstance().getConfig(holder.ivHeader.getContext());
            // Uses the configured site logo when the config exists and siteLogo is non-empty;
            // otherwise it uses the app's own icon bitmap.
            if (config != null && !TextUtils.isEmpty(config.siteLogo)) {
                Glide.with(activity).load(config.siteLogo).apply(options).into(holder.ivHeader);
            } else {
                Glide.with(activity).load(AppInfoUtils
                        .getAppBitmap(holder.ivHeader.getContext())).apply(options).into(holder.ivHeader);
            }
            Glide.with(activity).load(item.getVideo_img()).
                    into(holder.jzPlayer.thumbImageView);
            holder.jzPlayer.setmParam(item);
            // list screen mode
            holder.jzPlayer.setUp(item.getVideo_src(), 1);
            holder.jzPlayer.positionInList = position;
            int scan_num = item.getScan_num() + item.getDefault_scan_num();
            holder.jzPlayer.setTimeCount(scan_num + "",item.getVideo_time());
            // Both branches set the checkbox explicitly so a recycled row never keeps the previous
            // item's liked state.
            if (item.getLike_id() != 0) {
                holder.praiseCb.setChecked(true);
                checkedMap.put(position, true);
            } else {
                holder.praiseCb.setChecked(false);
                checkedMap.put(position, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Null is ignored, so an existing listener cannot be cleared through this setter.
     */
    public void setItemListener(OnVideoListItemClickListener listener) {
        if (listener != null) {
            this.listener = listener;
        }
    }

    /**
     * Null is accepted and turns off all ad handling in the play state callback, including hiding
     * a previous ad.
     */
    public void setOnAdPlayListener(OnAdPlayListener onAdPlayListener) {
        this.onAdPlayListener = onAdPlayListener;
    }

    class VideoListHolder extends RecyclerView.ViewHolder {
        private VideoItem item;
        private int position;
        TextView tvVideoTitle;
        TextView praiseCountTv, tvDateBefore;
        ImageView ivHeader, ivComment;
        CheckBox praiseCb;
        MyJzplayer jzPlayer;
        TextView sourceTitleTv, commentCountTv;
        ImageButton shareIb;
        JZVideoPlayerStandard adPlayer;
        View adContainer;

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public VideoListHolder(View itemView) {
            super(itemView);
            tvVideoTitle = itemView.findViewById(R.id.tv_video_title);
            jzPlayer = itemView.findViewById(R.id.jz_player);
            sourceTitleTv = itemView.findViewById(R.id.source_title_tv);
            praiseCb = itemView.findViewById(R.id.cb_praise);
            praiseCountTv = itemView.findViewById(R.id.praise_count_tv);
            ivComment = itemView.findViewById(R.id.iv_comment);
            commentCountTv = itemView.findViewById(R.id.comment_count_tv);
            shareIb = itemView.findViewById(R.id.share_ib);
            tvDateBefore = itemView.findViewById(R.id.tv_date_before);

            jzPlayer.setCbStarVissible(false);

            ivHeader = itemView.findViewById(R.id.source_cover_img);

            adPlayer = itemView.findViewById(R.id.ad_player);
            adContainer = itemView.findViewById(R.id.ad_container);
            itemView.findViewById(R.id.close_ad).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    adContainer.setVisibility(View.INVISIBLE);
                    adPlayer.setVisibility(View.INVISIBLE);
                    adPlayer.onStatePause();
                }
            });
            jzPlayer.setOnPlayStateCallback(new MyJzplayer.OnPlayStateCallback() {
                @Override
                public void onPlayState(int state) {
                    if (onAdPlayListener == null) {
                        return;
                    }
                    // hide the ad still showing on another item
                    if (adPlayer != lastAdPlayer && lastAdPlayer != null
                            && lastAdPlayer.getVisibility() == View.VISIBLE) {
                        ADDisposables.getInstance().clear();
                        lastAdContainer.setVisibility(View.INVISIBLE);
                        lastAdPlayer.setVisibility(View.INVISIBLE);
                        lastAdPlayer.onStatePause();
                    }
                    // An ad is requested only for state value 2 on an item with is_ad equal to 1.
                    // This row then becomes the tracked last ad, so the next state change
                    // elsewhere can hide it.
                    if (state == 2 &&
                            item.getIs_ad() == 1) {
                        onAdPlayListener.onAdPlay(adContainer, adPlayer, position);
                        lastAdContainer = adContainer;
                        lastAdPlayer = adPlayer;
                    }
                }
            });
            jzPlayer.setListener(new MyJzplayer.ShareStarDanmuListener() {
                @Override
                public void onStar() {
                    VideoPlayRequest request = new VideoPlayRequest(jzPlayer.getContext(), item);
                    boolean b = jzPlayer.cbStar.isChecked();
                    request.starVideo(b, jzPlayer.cbStar, item);
                }

                @Override
                public void onDanmu() {

                }
            });
            // The comment count, the comment icon and a tap anywhere on the row all report
            // onCommentClick with the row's current layout position.
            commentCountTv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCommentClick(getLayoutPosition());
                    }
                }
            });
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCommentClick(getLayoutPosition());
                    }
                }
            });
            ivComment.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCommentClick(getLayoutPosition());
                    }
                }
            });
            shareIb.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onShareClick(getLayoutPosition());
                    }
                }
            });
            praiseCb.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The checkbox is disabled before the request so further taps are ignored, and
                    // nothing here re-enables it. The item is taken from mList by layout position,
                    // not from the holder's item field.
                    praiseCb.setEnabled(false);
                    VideoPlayRequest request = new VideoPlayRequest(activity, mList.get(getLayoutPosition()));
                    request.videoPraiseRequest(praiseCb.isChecked(),
                            praiseCb, praiseCountTv);
                }
            });
        }
    }

    public interface OnVideoListItemClickListener {
        void onCommentClick(int position);

        void onShareClick(int position);
    }
}
