/*
 * Binds Matrixlist items to the video card of a multitype RecyclerView list. The holder resolves
 * its views, sets the source-name color from the theme and registers its click handlers once, at
 * creation. onBindViewHolder stores the item on the holder and fills the cover, the avatar, the
 * texts and the counters. For the cover it uses the thumbnail, or the item's url when the
 * thumbnail is empty. Clicks use the stored item: the more button opens a dialog whose refresh
 * flips the state reported to the BinderViewCallBack, the avatar opens PersonalMatrixActivity, and
 * the card opens details through JumpUtils.
 */
package com.ixnevex.matrixnum.binder;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.bean.Matrixlist;
import com.ixnevex.matrixnum.config.ServerConfig;
import com.ixnevex.matrixnum.config.callBack.BinderViewCallBack;
import com.ixnevex.matrixnum.config.callBack.ViewMsgCallBack;
import com.ixnevex.matrixnum.ui.activity.PersonalMatrixActivity;
import com.ixnevex.matrixnum.utils.DialogUtils;
import com.ixnevex.matrixnum.utils.GlideUtils;
import com.ixnevex.matrixnum.utils.JumpUtils;
import com.ixnevex.matrixnum.utils.Track;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;

import me.drakeet.multitype.ItemViewBinder;

public class ClassVideoBinder extends ItemViewBinder<Matrixlist,ClassVideoBinder.VideoViewHolder> {
    /**
     * Answers getState for a matrix_id when the dialog opens, and receives the flipped value
     * through onRefreshView.
     */
    private BinderViewCallBack viewCallBack;
    /**
     * Handed through to DialogUtils as is; nothing else in this binder uses it.
     */
    private int userSelf;

    public ClassVideoBinder(BinderViewCallBack viewCallBack,int userSelf) {
        this.viewCallBack=viewCallBack;
        this.userSelf=userSelf;
    }

    @NonNull
    @Override
    protected VideoViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        return new VideoViewHolder(layoutInflater.inflate(R.layout.matrix_item_class_video,viewGroup,false));
    }

    @Override
    protected void onBindViewHolder(@NonNull VideoViewHolder videoViewHolder, @NonNull Matrixlist matrixlist) {
        // Tracking runs on every bind, so the same plate_id is reported each time its holder is
        // rebound.
        Track.showItem(matrixlist.plate_id);
        // Assigned before anything else can use it, since the click lambdas in the holder read
        // matrixlist only when tapped.
        videoViewHolder.matrixlist=matrixlist;
        // Fall back to the video url when there is no thumbnail
        if (!TextUtils.isEmpty(matrixlist.thumbnail)){
            GlideUtils.loadCenCrop(videoViewHolder.itemView.getContext(),matrixlist.thumbnail,videoViewHolder.image_video);
        }else{
            // TextUtils.isEmpty is true for null as well as "", so either case loads the url; both
            // branches fill the same view, so no visibility reset is needed.
            GlideUtils.loadCenCrop(videoViewHolder.itemView.getContext(),matrixlist.url,videoViewHolder.image_video);
        }

        GlideUtils.loadCircleImage(videoViewHolder.itemView.getContext(),matrixlist.matrix_logo,videoViewHolder.iv_icon);

        // The badge is hidden explicitly in the else branch so a reused holder does not keep the
        // badge of an earlier item; only identify 1 shows it.
        if (matrixlist.identify==1){
            videoViewHolder.image_identify.setVisibility(View.VISIBLE);
        }else{
            videoViewHolder.image_identify.setVisibility(View.GONE);
        }

        videoViewHolder.start_time.setText(matrixlist.create_time);
        videoViewHolder.text_from.setText(matrixlist.matrix_name);

        videoViewHolder.tv_title.setText(matrixlist.title);

        videoViewHolder.text_msg.setText(String.valueOf(matrixlist.comment_num));
        // One counter shows shares and forwards together, e.g. share_num 0 and forward_num 7
        // display "7".
        videoViewHolder.text_share.setText(String.valueOf(matrixlist.share_num+matrixlist.forward_num));
        videoViewHolder.text_collection.setText(String.valueOf(matrixlist.like_num));

        // Checked against the static ServerConfig value on each bind; any value except 1 leaves
        // the counter row GONE.
        if (ServerConfig.showStatistics==1){
            videoViewHolder.linearStatistics.setVisibility(View.VISIBLE);
        }else{
            videoViewHolder.linearStatistics.setVisibility(View.GONE);
        }

    }

    class VideoViewHolder extends RecyclerView.ViewHolder {

        private ImageView image_video, image_more, iv_icon,image_identify;
        private TextView start_time;

        private TextView text_from,tv_title,text_msg,text_share,text_collection;
        private Matrixlist matrixlist;
        private LinearLayout linearStatistics;

        public VideoViewHolder(@NonNull View itemView) {
            super(itemView);

            image_video = (ImageView) itemView.findViewById(R.id.image_video);
            image_more = (ImageView) itemView.findViewById(R.id.image_more);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            image_identify=itemView.findViewById(R.id.image_identify);
            start_time=(TextView)itemView.findViewById(R.id.start_time);

            tv_title=(TextView)itemView.findViewById(R.id.tv_title);
            text_msg = (TextView) itemView.findViewById(R.id.text_msg);
            text_share = (TextView) itemView.findViewById(R.id.text_share);
            text_collection = (TextView) itemView.findViewById(R.id.text_collection);

            text_from=(TextView)itemView.findViewById(R.id.text_from);
            linearStatistics=(LinearLayout)itemView.findViewById(R.id.linear_statistics);

            // The theme color is parsed once per holder; Color.parseColor throws
            // IllegalArgumentException if the saved value is not a parsable color.
            String colorStr = TMSharedPUtil.getTMThemeColor(itemView.getContext());
            text_from.setTextColor(Color.parseColor(colorStr));

            image_more.setOnClickListener(view -> {
                DialogUtils.getInstance().showDialog(itemView.getContext(), matrixlist.matrix_id, ServerConfig.getUserId(itemView.getContext()),
                        matrixlist.type, matrixlist.plate_id,userSelf, viewCallBack.getState(matrixlist.matrix_id), new ViewMsgCallBack() {
                            @Override
                            public void onRefresh() {
                                // The new state is the opposite of the current one: getState 0
                                // sends 1, and getState 1 or any other value sends 0.
                                viewCallBack.onRefreshView(viewCallBack.getState(matrixlist.matrix_id)==0?1:0);
                            }
                        });
            });

            // The avatar tap opens the personal page of the bound item's matrix, passing its id as
            // the "matrix_id" extra.
            iv_icon.setOnClickListener(view -> {
                Intent intent = new Intent(itemView.getContext(), PersonalMatrixActivity.class);
                intent.putExtra("matrix_id", matrixlist.matrix_id);
                itemView.getContext().startActivity(intent);
            });

            // The full bound item is handed to the details jump, not just its id.
            itemView.setOnClickListener(view -> {
                JumpUtils.Jump2Details(itemView.getContext(), matrixlist);
            });
        }
    }

}
