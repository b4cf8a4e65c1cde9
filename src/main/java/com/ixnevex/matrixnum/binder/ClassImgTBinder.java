/*
 * Binds a Matrixlist entry as a card with a row of three thumbnails, the source logo and badge,
 * time, name, title and counters. The thumbnail string is split on commas: the first two pieces
 * load into image1 and image2, and image3 gets the third piece only when there are exactly three.
 * A null or empty thumbnail hides the whole row. Each bind logs the plate id and stores the entry
 * on the holder, and the listeners built in the constructor read that entry when clicked.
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

public class ClassImgTBinder extends ItemViewBinder<Matrixlist,ClassImgTBinder.ThreeImgViewHolder> {

    private BinderViewCallBack viewCallBack;
    /**
     * Passed unchanged to DialogUtils.showDialog and set from the constructor's argument.
     */
    private int userSelf = 0;
    public ClassImgTBinder(BinderViewCallBack viewCallBack, int userSelf){
        this.viewCallBack = viewCallBack;
        this.userSelf = userSelf;
    }
    @NonNull
    @Override
    protected ThreeImgViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        return new ThreeImgViewHolder(layoutInflater.inflate(R.layout.matrix_item_three_img,viewGroup,false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ThreeImgViewHolder threeImgViewHolder, @NonNull Matrixlist matrixlist) {
        Track.showItem(matrixlist.plate_id);
        // Stored so that the constructor's click listeners act on the entry bound most recently.
        threeImgViewHolder.matrixlist=matrixlist;
        // TextUtils.isEmpty covers both null and empty, so neither value reaches split.
        if (TextUtils.isEmpty(matrixlist.thumbnail)){
            threeImgViewHolder.linear_image.setVisibility(View.GONE);
        }else {
            threeImgViewHolder.linear_image.setVisibility(View.VISIBLE);
            // This branch reads split[0] and split[1] without a length check, so it expects at
            // least two comma-separated entries.
            String[] split = matrixlist.thumbnail.split(",");
            GlideUtils.loadCornerImage(threeImgViewHolder.itemView.getContext(),split[0],threeImgViewHolder.image1);
            GlideUtils.loadCornerImage(threeImgViewHolder.itemView.getContext(),split[1],threeImgViewHolder.image2);
            // Exactly three entries fill image3. Two entries, or four or more, call
            // loadCornerImage with an empty string instead, so a fourth entry is never shown.
            if(split.length == 3){
                GlideUtils.loadCornerImage(threeImgViewHolder.itemView.getContext(),split[2],threeImgViewHolder.image3);
            }else {
                GlideUtils.loadCornerImage(threeImgViewHolder.itemView.getContext(),"",threeImgViewHolder.image3);
            }
        }
        // The logo loads whether or not the thumbnail row is shown. Visibility of image2 and
        // image3 is never changed in this binder.
        GlideUtils.loadCircleImage(threeImgViewHolder.itemView.getContext(),matrixlist.matrix_logo,threeImgViewHolder.iv_icon);
        // Only identify equal to 1 shows the badge, and any other value hides it again on a
        // recycled holder.
        if (matrixlist.identify==1){
            threeImgViewHolder.image_identify.setVisibility(View.VISIBLE);
        }else {
            threeImgViewHolder.image_identify.setVisibility(View.GONE);
        }
        threeImgViewHolder.start_time.setText(matrixlist.create_time);
        threeImgViewHolder.text_from.setText(matrixlist.matrix_name);
        // The title view is never hidden here and takes the title as given.
        threeImgViewHolder.tv_title.setText(matrixlist.title);

        threeImgViewHolder.text_msg.setText(String.valueOf(matrixlist.comment_num));
        // Shares and forwards are summed, so share_num 2 and forward_num 5 display as 7.
        threeImgViewHolder.text_share.setText(String.valueOf(matrixlist.share_num + matrixlist.forward_num));
        threeImgViewHolder.text_collection.setText(String.valueOf(matrixlist.like_num));
        // The statistics row follows ServerConfig.showStatistics, which is read again on each
        // bind.
        if (ServerConfig.showStatistics==1){
            threeImgViewHolder.linearStatistics.setVisibility(View.VISIBLE);
        }else {
            threeImgViewHolder.linearStatistics.setVisibility(View.GONE);
        }
    }

    class ThreeImgViewHolder extends RecyclerView.ViewHolder{
        private ImageView image_more,iv_icon,
                image_identify,image1,image2,image3;
        private TextView start_time,tv_title,
                text_share,text_msg,text_collection,text_from;
        private LinearLayout linear_image;
        private Matrixlist matrixlist;
        private LinearLayout linearStatistics;

        public ThreeImgViewHolder(@NonNull View itemView) {
            super(itemView);
            image1=itemView.findViewById(R.id.image1);
            image2=itemView.findViewById(R.id.image2);
            image3=itemView.findViewById(R.id.image3);
            image_more=itemView.findViewById(R.id.image_more);
            iv_icon=itemView.findViewById(R.id.iv_icon);
            image_identify=itemView.findViewById(R.id.image_identify);
            linear_image=itemView.findViewById(R.id.linear_image);
            start_time=itemView.findViewById(R.id.start_time);
            tv_title=itemView.findViewById(R.id.tv_title);
            text_msg=itemView.findViewById(R.id.text_msg);
            text_share=itemView.findViewById(R.id.text_share);
            text_collection=itemView.findViewById(R.id.text_collection);
            text_from=itemView.findViewById(R.id.text_from);
            // The theme colour string is parsed once per holder. Color.parseColor throws
            // IllegalArgumentException on a value it cannot parse.
            text_from.setTextColor(Color.parseColor(TMSharedPUtil.getTMThemeColor(itemView.getContext())));
            linearStatistics= itemView.findViewById(R.id.linear_statistics);
            image_more.setOnClickListener((v)-> {
                // The dialog gets the bound entry's ids, the current user id, userSelf and the
                // entry's current state from viewCallBack.
                DialogUtils.getInstance().showDialog(itemView.getContext(), matrixlist.matrix_id,
                        ServerConfig.getUserId(itemView.getContext()),
                        matrixlist.type,
                        matrixlist.plate_id,
                        userSelf,
                        viewCallBack.getState(matrixlist.matrix_id),
                        new ViewMsgCallBack(){
                            @Override
                            public void onRefresh() {
                                // The state is read again at refresh time and flipped: 0 becomes
                                // 1, and any other value becomes 0.
                                viewCallBack.onRefreshView((viewCallBack.getState(matrixlist.matrix_id) == 0) ? 1 : 0);
                            }
                        });
                });
            // Opens the source's page for the matrix_id of the entry bound at click time.
            iv_icon.setOnClickListener(v->{
                Intent intent=new Intent(itemView.getContext(),PersonalMatrixActivity.class);
                intent.putExtra("matrix_id",matrixlist.matrix_id);
                itemView.getContext().startActivity(intent);
            });
            // The card click opens details for the last entry stored by onBindViewHolder.
            itemView.setOnClickListener((v)-> JumpUtils.Jump2Details(itemView.getContext(),matrixlist));
        }
    }
}
