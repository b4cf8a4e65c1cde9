/*
 * Binds a Matrixlist entry as a card with up to three thumbnail images alongside the source logo,
 * name, time, title and counters. Each bind logs the plate id through Track, stores the entry on
 * the holder and fills the views. The thumbnail string is split on commas and its pieces go to
 * image1 through image3 in order. Listeners are attached once per holder and read the stored entry
 * when clicked, opening the action dialog, the source's page or the details screen.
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

public class ClassAtlasBinder extends ItemViewBinder<Matrixlist,ClassAtlasBinder.AtlasViewHolder> {
    private BinderViewCallBack viewCallBack;
    /**
     * Forwarded to DialogUtils.showDialog. It has no default and always holds the constructor's
     * argument.
     */
    private int userSelf ;
    public ClassAtlasBinder(BinderViewCallBack viewCallBack, int userSelf) {
        this.viewCallBack = viewCallBack;
        this.userSelf = userSelf;
    }

    @NonNull
    @Override
    protected AtlasViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup viewGroup) {
        return new AtlasViewHolder(inflater.inflate(R.layout.item_matrix_atlas_layout,viewGroup,false));
    }

    @Override
    protected void onBindViewHolder(@NonNull AtlasViewHolder atlasViewHolder, @NonNull Matrixlist matrixlist) {
        Track.showItem(matrixlist.plate_id);
        // This must be set before the listeners fire, because they read this field to find the
        // entry to act on.
        atlasViewHolder.matrixlist=matrixlist;
        GlideUtils.loadCircleImage(atlasViewHolder.itemView.getContext(),matrixlist.matrix_logo,atlasViewHolder.iv_icon);
        // Only identify equal to 1 shows the badge. Other values hide it, which also resets a
        // recycled holder.
        if (matrixlist.identify==1){
            atlasViewHolder.image_identify.setVisibility(View.VISIBLE);
        }else {
            atlasViewHolder.image_identify.setVisibility(View.GONE);
        }
        atlasViewHolder.start_time.setText(matrixlist.create_time);
        atlasViewHolder.text_from.setText(matrixlist.matrix_name);
        // Unlike the single-image card, the title view is never hidden here and takes the title as
        // given.
        atlasViewHolder.tv_title.setText(matrixlist.title);
        atlasViewHolder.start_time.setText(matrixlist.create_time);

        atlasViewHolder.text_msg.setText(String.valueOf(matrixlist.comment_num));
        // Shares and forwards are summed, so share_num 4 and forward_num 1 display as 5.
        atlasViewHolder.text_share.setText(String.valueOf(matrixlist.share_num + matrixlist.forward_num));
        atlasViewHolder.text_collection.setText(String.valueOf(matrixlist.like_num));
        // The statistics row follows the server-wide flag, which is read again on every bind.
        if (ServerConfig.showStatistics==1){
            atlasViewHolder.linearStatistics.setVisibility(View.VISIBLE);
        }else {
            atlasViewHolder.linearStatistics.setVisibility(View.GONE);
        }
        // Only null hides the image row. Any non-null string, even one without a comma, is split
        // and goes to the branches below.
        if (matrixlist.thumbnail==null){
            atlasViewHolder.linear_image.setVisibility(View.GONE);
        }
        else {

            // Splitting on commas turns "a,b" into two entries, so image1 and image2 load and
            // image3 is made INVISIBLE.
            String[] split = matrixlist.thumbnail.split(",");
            atlasViewHolder.linear_image.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the unused slots taking up their space in the row. Counts outside 1
            // to 3 match no branch, so the three image views keep whatever a previous bind left in
            // them.
            if (split.length==1){
                GlideUtils.loadCornerImage(atlasViewHolder.itemView.getContext(),split[0],atlasViewHolder.image1);
                atlasViewHolder.image2.setVisibility(View.INVISIBLE);
                atlasViewHolder.image3.setVisibility(View.INVISIBLE);
            }else if (split.length==2){
                GlideUtils.loadCornerImage(atlasViewHolder.itemView.getContext(),split[0],atlasViewHolder.image1);
                GlideUtils.loadCornerImage(atlasViewHolder.itemView.getContext(),split[1],atlasViewHolder.image2);
                atlasViewHolder.image2.setVisibility(View.VISIBLE);
                atlasViewHolder.image3.setVisibility(View.INVISIBLE);
            }else if (split.length==3){
                GlideUtils.loadCornerImage(atlasViewHolder.itemView.getContext(),split[0],atlasViewHolder.image1);
                GlideUtils.loadCornerImage(atlasViewHolder.itemView.getContext(),split[1],atlasViewHolder.image2);
                GlideUtils.loadCornerImage(atlasViewHolder.itemView.getContext(),split[2],atlasViewHolder.image3);
                atlasViewHolder.image2.setVisibility(View.VISIBLE);
                atlasViewHolder.image3.setVisibility(View.VISIBLE);
            }

        }

    }

    class AtlasViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_icon,
                image_identify,image_more,image1,image2,image3;
        private TextView text_from,start_time,tv_title,text_share,text_msg,text_collection;
        private LinearLayout linear_image;
        private Matrixlist matrixlist;
        private LinearLayout linearStatistics;

        public AtlasViewHolder(View itemView) {
            super(itemView);
            iv_icon=itemView.findViewById(R.id.iv_icon);
            image_identify=itemView.findViewById(R.id.image_identify);
            text_from=itemView.findViewById(R.id.text_from);
            start_time=itemView.findViewById(R.id.start_time);
            image_more=itemView.findViewById(R.id.image_more);
            tv_title=itemView.findViewById(R.id.tv_title);
            text_collection=itemView.findViewById(R.id.text_collection);
            text_msg=itemView.findViewById(R.id.text_msg);
            text_share=itemView.findViewById(R.id.text_share);
            image1=itemView.findViewById(R.id.image1);
            image2=itemView.findViewById(R.id.image2);
            image3=itemView.findViewById(R.id.image3);
            linear_image=itemView.findViewById(R.id.linear_image);
            linearStatistics= itemView.findViewById(R.id.linear_statistics);
            // The name colour comes from the stored theme color string, parsed once per holder.
            // Color.parseColor throws IllegalArgumentException on an unparsable value.
            text_from.setTextColor(Color.parseColor(TMSharedPUtil.getTMThemeColor(itemView.getContext())));
            // The card click opens details for whichever entry was last stored by
            // onBindViewHolder.
            itemView.setOnClickListener((v)-> JumpUtils.Jump2Details(itemView.getContext(),matrixlist));
            image_more.setOnClickListener((v)->{
                // The dialog receives the entry's current state. On refresh the state is read
                // again and flipped before it is passed on: 0 becomes 1, and any other value
                // becomes 0.
                DialogUtils.getInstance().showDialog(itemView.getContext(), matrixlist.matrix_id, ServerConfig.getUserId(itemView.getContext()), matrixlist.type, matrixlist.plate_id, userSelf,viewCallBack.getState(matrixlist.matrix_id),new ViewMsgCallBack(){
                    @Override
                    public void onRefresh() {
                        viewCallBack.onRefreshView((viewCallBack.getState(matrixlist.matrix_id) == 0) ? 1 : 0);
                    }
                });
            });
            // Opens the source's page for the bound entry's matrix_id.
            iv_icon.setOnClickListener(v->{
                Intent intent=new Intent(itemView.getContext(),PersonalMatrixActivity.class);
                intent.putExtra("matrix_id",matrixlist.matrix_id);
                itemView.getContext().startActivity(intent);
            });
        }
    }
}
