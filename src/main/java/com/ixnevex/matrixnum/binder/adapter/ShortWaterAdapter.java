/*
 * Binds a grid of short-video cover cards, one per VideoItem with no top rows, using the same
 * sizing and loading steps as the video cards of ShortVideoListAdapter. The column width is worked
 * out once in the constructor, and each card's cover height is derived from the video's shape and
 * cached on the item. Taps forward mediaCls, type, matrixId and the current page to JumpUtils.
 * When mediaCls is 2 the topic title still shows but tapping it does nothing.
 */
package com.ixnevex.matrixnum.binder.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.bean.VideoItem;
import com.ixnevex.matrixnum.ui.activity.ShortClassActivity;
import com.ixnevex.matrixnum.utils.GlideUtils;
import com.ixnevex.matrixnum.utils.JumpUtils;
import com.pelbelio.news.mobile.live_xm.util.RoundedCornersTransform;
import com.ixnevex.matrixnum.utils.Track;
import com.ixnevex.matrixnum.utils.UITools;

import java.util.ArrayList;
import java.util.List;

public class ShortWaterAdapter extends RecyclerView.Adapter<ShortWaterAdapter.WaterViewHolder> {
    private Context mContext;
    /**
     * Keeps the caller's list object; getItemCount and binding read it directly, so it must not be
     * null.
     */
    private List<VideoItem> videoItems = new ArrayList<>();
    private int mPage = 1;
    /**
     * mediaCls, type and matrixId are forwarded unchanged on card taps; mediaCls 2 also turns off
     * topic jumps from the title.
     */
    private int mediaCls;
    private int type;
    private int matrixId;

    private RoundedCornersTransform transform;
    private RequestOptions requestOptions;
    private int ItemWidth;

    public void setmPage(int page) {
        this.mPage = page;
    }

    public ShortWaterAdapter(Context context, List<VideoItem> videoItems, int mediaCls,
                             int type,int matrixId) {
        this.mContext = context;
        this.videoItems = videoItems;
        this.mediaCls=mediaCls;
        this.type=type;
        this.matrixId=matrixId;

        /**设置圆角Transform**/
        transform = new RoundedCornersTransform(mContext,
                UITools.dip2px(mContext, 16), RoundedCornersTransform.CornerType.TOP);
        requestOptions = new RequestOptions().transform(transform);

        int itemWidth = UITools.dip2px(mContext, 24);
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = wm.getDefaultDisplay().getWidth();
        // For a 1080 px screen where 24 dp comes to 72 px, each column is (1080 - 72) / 2 = 504
        // px.
        ItemWidth = (screenWidth - itemWidth) / 2;
    }

    @NonNull
    @Override
    public WaterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Every row uses the same card layout; viewType is not consulted.
        View mView = LayoutInflater.from(mContext).inflate(R.layout.item_matrix_short_water, parent, false);
        return new WaterViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(@NonNull WaterViewHolder holder, int position) {
        // Positions map straight to list indexes, as there are no top rows.
        VideoItem videoItem = videoItems.get(position);
        if (videoItem != null) {
            // 视频打点
            Track.showItem(videoItem.getId());
            double w = 0;
            double h = 0;
            // The height is computed only while coverHeight is 0 and then cached on the item;
            // non-numeric width or height text makes Double.parseDouble throw.
            if (!TextUtils.isEmpty(videoItem.getVideo_width())
                    && !TextUtils.isEmpty(videoItem.getVideo_height())) {
                w = Double.parseDouble(videoItem.getVideo_width());
                h = Double.parseDouble(videoItem.getVideo_height());
                if (videoItem.coverHeight == 0) {
                    double f = 16d / 9d;
                    // Only strictly wider videos get 16:9; a 504 px column gives 283 px for
                    // landscape and 896 px for square or portrait.
                    if (w > h) {
                        f = 16d / 9d;
                    } else {
                        f = 9d / 16d;
                    }
                    videoItem.coverHeight = (int) (ItemWidth / f);
                }
            } else {
                // Missing dimensions fall back to the 16:9 height.
                if (videoItem.coverHeight == 0) {
                    double f = 16d / 9d;
                    videoItem.coverHeight = (int) (ItemWidth / f);
                }
            }
            ViewGroup.LayoutParams layoutParams = holder.frameLayout.getLayoutParams();
            layoutParams.height = videoItem.coverHeight;
            holder.frameLayout.setLayoutParams(layoutParams);
            // Rounded top corners are applied only when the cover is at least as tall as it is
            // wide.
            if(ItemWidth > videoItem.coverHeight) {
                Glide.with(mContext)
                        .load(videoItem.getVideo_img())
                        .into(holder.ivCover);
            }else {
                Glide.with(mContext)
                        .load(videoItem.getVideo_img())
                        .apply(requestOptions)
                        .into(holder.ivCover);
            }
            GlideUtils.loadCircleImage(mContext, videoItem.getMatrix_img(), holder.ivUserIcon);
            holder.tvPlayNum.setText(videoItem.getScan_num() + "次播放");
            // Reset before the check so a recycled card does not keep an earlier address.
            holder.tvAddress.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(videoItem.getPosition())) {
                holder.tvAddress.setText(videoItem.getPosition());
                holder.tvAddress.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(videoItem.getTopic_name())) {
                holder.tvTitle.setText(UITools.getSpannableString(mContext, videoItem.getName(), videoItem.getTopic_name()));

                    holder.tvTitle.setOnClickListener(v -> {
                        // The listener is attached either way, so with mediaCls 2 the title stays
                        // clickable but a tap starts nothing.
                        if(mediaCls !=2){
                        Intent intent = new Intent(mContext, ShortClassActivity.class);
                        intent.putExtra("class_type", "topic");
                        intent.putExtra("id", videoItem.getTopic_id());
                        intent.putExtra("title", videoItem.getTopic_name());
                        mContext.startActivity(intent);
                    }
                    });
            } else {
                holder.tvTitle.setText(videoItem.getName());
                // setOnClickListener makes a view clickable even with null, hence the explicit
                // setClickable(false).
                holder.tvTitle.setOnClickListener(null);
                holder.tvTitle.setClickable(false);
            }
            // mPage is read when the tap happens, so a later setmPage call changes what existing
            // cards pass on.
            holder.itemView.setOnClickListener(view -> JumpUtils.Jump2ShortList(mContext,
                    videoItem.getId(), mediaCls, type,matrixId,mPage));
        }
    }

    @Override
    public int getItemCount() {
        return videoItems.size();
    }

    class WaterViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivCover;
        private TextView tvPlayNum;
        private TextView tvAddress;
        private TextView tvTitle;
        private ImageView ivUserIcon;
        private FrameLayout frameLayout;

        public WaterViewHolder(View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.image_cover);
            tvPlayNum = itemView.findViewById(R.id.play_num);
            ivUserIcon = itemView.findViewById(R.id.image_user_icon);
            tvAddress = itemView.findViewById(R.id.tv_address);
            tvTitle = itemView.findViewById(R.id.tv_title);
            frameLayout = itemView.findViewById(R.id.frame_image_bg);
        }
    }
}
