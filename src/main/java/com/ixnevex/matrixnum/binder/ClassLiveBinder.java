/*
 * Binds Matrixlist items to the live-style card of a multitype RecyclerView list.
 * onCreateViewHolder inflates the card, and the holder looks up its views and installs its click
 * handlers once. onBindViewHolder then fills text, images and visibility for each item and stores
 * that item on the holder. The handlers read the stored item when clicked, so they act on whatever
 * item the recycled holder last showed. The more button opens a dialog whose refresh result goes
 * to the BinderViewCallBack given to the constructor, the avatar opens PersonalMatrixActivity, and
 * a tap on the card opens a short list for the item's plate.
 */
package com.ixnevex.matrixnum.binder;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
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

public class ClassLiveBinder extends ItemViewBinder<Matrixlist, ClassLiveBinder.LiveViewHolder> {
    /**
     * Gives the more-options dialog the current state for a matrix_id, and receives the flipped
     * state when that dialog asks for a refresh.
     */
    private BinderViewCallBack viewCallBack;
    /**
     * Passed unchanged to the more-options dialog; this binder does not read it anywhere else.
     */
    private int userSelf;

    public ClassLiveBinder(BinderViewCallBack viewCallBack,int userSelf) {
        this.viewCallBack = viewCallBack;
        this.userSelf=userSelf;
    }

    @NonNull
    @Override
    protected LiveViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        return new LiveViewHolder(layoutInflater.inflate(R.layout.matrix_item_class_live,viewGroup,false));
    }

    @Override
    protected void onBindViewHolder(@NonNull LiveViewHolder liveViewHolder, @NonNull Matrixlist matrixlist) {
        // Reports the plate_id on every bind, so a holder that scrolls back into view reports the
        // same item again.
        Track.showItem(matrixlist.plate_id);
        // Must be stored before any click, because the listeners set up in the holder constructor
        // read this field when they fire.
        liveViewHolder.matrixlist=matrixlist;
        GlideUtils.loadCircleImage(liveViewHolder.itemView.getContext(),matrixlist.matrix_logo,liveViewHolder.iv_icon);
        GlideUtils.loadCenCrop(liveViewHolder.itemView.getContext(),matrixlist.thumbnail,liveViewHolder.image_short);
        // Both branches set visibility because a recycled holder keeps the previous item's state;
        // only identify 1 shows the badge.
        if (matrixlist.identify==1){
            liveViewHolder.image_identify.setVisibility(View.VISIBLE);
        }else{
            liveViewHolder.image_identify.setVisibility(View.GONE);
        }
        liveViewHolder.start_time.setText(matrixlist.create_time);
        liveViewHolder.text_from.setText(matrixlist.matrix_name);
        liveViewHolder.tv_title.setText(matrixlist.title);
        liveViewHolder.text_msg.setText(String.valueOf(matrixlist.comment_num));
        // Shares and forwards are summed into one counter, e.g. share_num 3 and forward_num 2 show
        // "5".
        liveViewHolder.text_share.setText(String.valueOf(matrixlist.share_num+matrixlist.forward_num));
        liveViewHolder.text_collection.setText(String.valueOf(matrixlist.like_num));
        // The static ServerConfig flag is read on each bind, so a change takes effect on the next
        // bind; any value other than 1 hides the counters.
        if (ServerConfig.showStatistics==1){
            liveViewHolder.linearStatistics.setVisibility(View.VISIBLE);
        }else {
            liveViewHolder.linearStatistics.setVisibility(View.GONE);
        }

    }

    class LiveViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_icon,image_identify;
        private TextView text_from,start_time;
        private ImageView image_more, image_short;
        private TextView tv_title, text_msg, text_share, text_collection;
        private Matrixlist matrixlist;
        private LinearLayout linearStatistics;

        public LiveViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            image_identify=itemView.findViewById(R.id.image_identify);
            text_from = (TextView) itemView.findViewById(R.id.text_from);
            start_time=(TextView)itemView.findViewById(R.id.start_time);

            image_more = (ImageView) itemView.findViewById(R.id.image_more);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            image_short = (ImageView) itemView.findViewById(R.id.image_short);
            text_msg = (TextView) itemView.findViewById(R.id.text_msg);
            text_share = (TextView) itemView.findViewById(R.id.text_share);
            text_collection = (TextView) itemView.findViewById(R.id.text_collection);
            linearStatistics=(LinearLayout)itemView.findViewById(R.id.linear_statistics);

            // The theme color is applied once per holder, not per bind; Color.parseColor throws
            // IllegalArgumentException if the stored string is not a valid color.
            String colorStr = TMSharedPUtil.getTMThemeColor(itemView.getContext());
            text_from.setTextColor(Color.parseColor(colorStr));

            image_more.setOnClickListener(view -> {
                DialogUtils.getInstance().showDialog(itemView.getContext(), matrixlist.matrix_id, ServerConfig.getUserId(itemView.getContext()),
                        matrixlist.type, matrixlist.plate_id,userSelf, viewCallBack.getState(matrixlist.matrix_id), new ViewMsgCallBack() {
                            @Override
                            public void onRefresh() {
                                // Flips the state for this matrix: a current state of 0 sends 1,
                                // and any other value (1, 2, ...) sends 0.
                                viewCallBack.onRefreshView(viewCallBack.getState(matrixlist.matrix_id)==0?1:0);
                            }
                        });
            });

            // Opens the personal page for the bound item's matrix, which is passed as the
            // "matrix_id" extra.
            iv_icon.setOnClickListener(view -> {
                Intent intent = new Intent(itemView.getContext(), PersonalMatrixActivity.class);
                intent.putExtra("matrix_id", matrixlist.matrix_id);
                itemView.getContext().startActivity(intent);
            });

            // Opens the short list for this item's plate, passing plate_id in two positions along
            // with fixed arguments.
            itemView.setOnClickListener(view ->
                    JumpUtils.Jump2ShortList(itemView.getContext(), matrixlist.plate_id,9, 1,matrixlist.plate_id,1)
            );

        }
    }

}
