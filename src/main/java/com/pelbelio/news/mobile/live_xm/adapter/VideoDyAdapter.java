/*
 * Binds full-page video items, each row with a JZViewDyPlayer, title, author, like and comment
 * counts, a round header image and a share button. The adapter owns its list, and addList replaces
 * its contents. Comment taps leave through the DyCommentItemClick callback, share taps go to
 * VideoUtils.hookShare, and like taps go to VideoPlayRequest.videoPraiseRequest together with the
 * checkbox and like-count view. A bind that carries a payload refreshes only the comment count and
 * leaves the player and the other views untouched.
 */
package com.pelbelio.news.mobile.live_xm.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.pelbelio.news.mobile.live_xm.R;
import com.pelbelio.news.mobile.live_xm.common.AppConfiger;
import com.pelbelio.news.mobile.live_xm.pojo.AppConfig;
import com.pelbelio.news.mobile.live_xm.pojo.VideoItem;
import com.pelbelio.news.mobile.live_xm.util.AppInfoUtils;
import com.pelbelio.news.mobile.live_xm.video.VideoPlayRequest;
import com.pelbelio.news.mobile.live_xm.video.utils.VideoUtils;
import com.pelbelio.news.mobile.live_xm.view.JZViewDyPlayer;

import java.util.ArrayList;
import java.util.List;

public class VideoDyAdapter extends RecyclerView.Adapter<VideoDyAdapter.DYinViewHolder> {
    /**
     * Owned by the adapter and never null; addList copies into it, so callers keep their own list.
     */
    private List<VideoItem> videoItemList = new ArrayList<>();
    private DyCommentItemClick click;
    private RequestOptions options;
    /**
     * The callback is invoked on taps without a null check, so it has to be non-null.
     */
    public VideoDyAdapter(DyCommentItemClick click){
        this.click = click;
        // Applied to the header image so it is cropped to a circle.
        options = new RequestOptions().circleCrop();
    }

    @NonNull
    @Override
    public DYinViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        return new DYinViewHolder(
                LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.video_dy_layout_item,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(@NonNull final DYinViewHolder dYinViewHolder, final int i) {


        final VideoItem item = videoItemList.get(i);
        // Null entries are skipped entirely.
        if(item!=null){
            dYinViewHolder.jz_dy_player.setUp(item.getVideo_src(), item.getVideo_img(), dYinViewHolder.itemView.getContext());
            dYinViewHolder.text_title.setText(item.getVideo_title());
            dYinViewHolder.text_author.setText("@"+item.getCreate_user());
            // The shown count is the sum of the default and the real counts, so 100 and 5 display
            // "105".
            int likeCount=item.getDefault_thumbs_up_num()+item.getThumbs_up_num();
            dYinViewHolder.text_like.setText(likeCount+"");
            dYinViewHolder.checkBox.setChecked(item.getLike_id()!=0);
            dYinViewHolder.text_comment.setText(item.getComment_num()+"");

            // The site logo URL from the app config is used when present; otherwise the app's own
            // icon bitmap is loaded.
            AppConfig.Config config = AppConfiger.getInstance().getConfig(dYinViewHolder.itemView.getContext());
            RequestBuilder requestBuilder;
            if (config != null && !TextUtils.isEmpty(config.siteLogo)) {
                requestBuilder = Glide.with(dYinViewHolder.image_head).load(config.siteLogo);
            } else {
                requestBuilder = Glide.with(dYinViewHolder.image_head).load(AppInfoUtils.getAppBitmap(dYinViewHolder.itemView.getContext()));
            }
            requestBuilder.apply(options).into(dYinViewHolder.image_head);

            // Listeners are set again on every bind, so each one captures this bind's item and
            // position.
            dYinViewHolder.text_share.setOnClickListener(v->{
                VideoUtils.hookShare(v.getContext(),item);
            });
            dYinViewHolder.text_comment.setOnClickListener(v->{
                click.CommItemClick(i);
            });

            // tv_comment and text_comment report through different callback methods, both with the
            // bound position.
            dYinViewHolder.tv_comment.setOnClickListener(v->{
                click.ItemTxtClick(i);
            });
            dYinViewHolder.checkBox.setOnClickListener(v->{
                //点赞
                dYinViewHolder.checkBox.setEnabled(false);

                new VideoPlayRequest( dYinViewHolder.itemView.getContext(), item)
                        .videoPraiseRequest(dYinViewHolder.checkBox.isChecked(), dYinViewHolder.checkBox, dYinViewHolder.text_like);
            });
        }

    }

    @Override
    public void onBindViewHolder(@NonNull DYinViewHolder holder, int position, @NonNull List<Object> payloads) {
        // The first payload has to be a VideoItem or the cast throws. Only its comment count is
        // used, so the player is not set up again.
        if (payloads.size() > 0) {
            VideoItem item = ((VideoItem) payloads.get(0));
            holder.text_comment.setText(item.getComment_num()+"");
        } else {
            // Without a payload, the full bind runs.
            onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return videoItemList.size();
    }

    /**
     * Clears and copies the given list, then redraws everything. A null list makes addAll throw.
     */
    public void addList(List<VideoItem> list) {
        videoItemList.clear();
        videoItemList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Only looks up views; all listeners and data are set in onBindViewHolder.
     */
    class DYinViewHolder extends RecyclerView.ViewHolder {
        JZViewDyPlayer jz_dy_player;
        ImageView image_head;
        CheckBox checkBox;
        TextView text_title;
        TextView text_author;
        TextView text_like;
        TextView text_comment;
        TextView text_share;
        TextView tv_comment;

        public DYinViewHolder(@NonNull View itemView) {
            super(itemView);
             jz_dy_player = itemView.findViewById(R.id.jz_dy_player);
            tv_comment=itemView.findViewById(R.id.tv_comment);
            text_title=itemView.findViewById(R.id.text_title);
            text_author=itemView.findViewById(R.id.text_author);
            text_like=itemView.findViewById(R.id.text_like);
            text_comment=itemView.findViewById(R.id.text_comment);
            text_share=itemView.findViewById(R.id.text_share);
            image_head=itemView.findViewById(R.id.image_head);
            checkBox=itemView.findViewById(R.id.checkbox);

        }
    }

    /**
     * Callback for the two comment-related taps, each reporting the bound adapter position.
     */
    public interface DyCommentItemClick{
        void CommItemClick(int position);
        void ItemTxtClick(int position);

    }

}
