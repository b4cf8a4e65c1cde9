/*
 * Binds a single Matrixlist entry into a card showing the source's round logo, verified badge,
 * time, optional title and, when the server flag allows, comment, share and like counts. Each bind
 * logs the entry's plate id through Track and stores the entry on the holder. The holder's click
 * listeners are created once in its constructor and read that stored entry when clicked, so a
 * recycled holder acts on the item it was last bound to. The more button opens a dialog, the logo
 * opens the source's page, and the card opens details.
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

public class Class0ImageBinder extends ItemViewBinder<Matrixlist,Class0ImageBinder.Image0ViewHolder> {

    private BinderViewCallBack viewCallBack;
    /**
     * Passed unchanged to DialogUtils.showDialog, and replaced by the constructor's argument.
     */
    private int userSelf = 0;
    public Class0ImageBinder(BinderViewCallBack viewCallBack, int userSelf) {
        this.viewCallBack = viewCallBack;
        this.userSelf = userSelf;
    }

    @NonNull
    @Override
    protected Image0ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup viewGroup) {
        return new Image0ViewHolder(inflater.inflate(R.layout.matrix_item_zero_img,viewGroup,false));
    }

    @Override
    protected void onBindViewHolder(@NonNull Image0ViewHolder image0ViewHolder, @NonNull Matrixlist matrixlist) {
        Track.showItem(matrixlist.plate_id);
        // This must be set on each bind because the listeners created in the constructor read this
        // field rather than capturing an item.
        image0ViewHolder.matrixlist=matrixlist;
        GlideUtils.loadCircleImage(image0ViewHolder.itemView.getContext(),matrixlist.matrix_logo,image0ViewHolder.iv_icon);
        // Only identify equal to 1 shows the badge. The else branch hides it for every other
        // value, which also resets a recycled holder.
        if (matrixlist.identify==1){
            image0ViewHolder.image_identify.setVisibility(View.VISIBLE);
        }else {
            image0ViewHolder.image_identify.setVisibility(View.GONE);
        }
        image0ViewHolder.start_time.setText(matrixlist.create_time);
        image0ViewHolder.text_from.setText(matrixlist.matrix_name);
        // A null or empty title hides the view entirely, and a later non-empty title makes it
        // visible again.
        if (!TextUtils.isEmpty(matrixlist.title)){
            image0ViewHolder.tv_title.setText(matrixlist.title);
            image0ViewHolder.tv_title.setVisibility(View.VISIBLE);
        }
        else {
            image0ViewHolder.tv_title.setVisibility(View.GONE);
        }
        image0ViewHolder.text_msg.setText(String.valueOf(matrixlist.comment_num));
        // Shares and forwards are shown as one number, so share_num 3 and forward_num 2 display as
        // 5.
        image0ViewHolder.text_share.setText(String.valueOf(matrixlist.share_num + matrixlist.forward_num));
        image0ViewHolder.text_collection.setText(String.valueOf(matrixlist.like_num));
        // ServerConfig.showStatistics is read on each bind, so a change takes effect as rows are
        // rebound.
        if (ServerConfig.showStatistics==1){
            image0ViewHolder.linearStatistics.setVisibility(View.VISIBLE);
        }else {
            image0ViewHolder.linearStatistics.setVisibility(View.GONE);
        }
    }

    class Image0ViewHolder extends RecyclerView.ViewHolder {
        private ImageView image_more, iv_icon, image_identify;
        private LinearLayout linear_image;
        private TextView start_time, tv_title, text_msg,
                text_share, text_collection, text_from;
        private Matrixlist matrixlist;
        private LinearLayout linearStatistics;

        public Image0ViewHolder(View itemView) {
            super(itemView);
            image_more = itemView.findViewById(R.id.image_more);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            image_identify = itemView.findViewById(R.id.image_identify);
            linear_image = itemView.findViewById(R.id.linear_image);
            start_time = itemView.findViewById(R.id.start_time);
            tv_title = itemView.findViewById(R.id.tv_title);
            text_msg = itemView.findViewById(R.id.text_msg);
            text_share = itemView.findViewById(R.id.text_share);
            text_collection = itemView.findViewById(R.id.text_collection);
            text_from = itemView.findViewById(R.id.text_from);
            // The tint is set once per holder from the stored theme color string. Color.parseColor
            // throws IllegalArgumentException if the string is not a color it can parse.
            text_from.setTextColor(Color.parseColor(TMSharedPUtil.getTMThemeColor(itemView.getContext())));
            linearStatistics= itemView.findViewById(R.id.linear_statistics);
            image_more.setOnClickListener((v)-> {
                // The dialog gets the entry's current state from viewCallBack. When it asks for a
                // refresh, the state is read again and the opposite is passed to onRefreshView: 0
                // becomes 1, and any other value becomes 0.
                DialogUtils.getInstance().showDialog(itemView.getContext(), matrixlist.matrix_id, ServerConfig.getUserId(itemView.getContext()), matrixlist.type, matrixlist.plate_id, userSelf,viewCallBack.getState(matrixlist.matrix_id),new ViewMsgCallBack(){
                    @Override
                    public void onRefresh() {
                        viewCallBack.onRefreshView((viewCallBack.getState(matrixlist.matrix_id) == 0) ? 1 : 0);
                    }
                });
                });
            // Opens the source's page, keyed by the matrix_id of the entry bound at click time.
            iv_icon.setOnClickListener(v->{
                Intent intent=new Intent(itemView.getContext(),PersonalMatrixActivity.class);
                intent.putExtra("matrix_id",matrixlist.matrix_id);
                itemView.getContext().startActivity(intent);
            });
            // Opens the details screen for whichever entry the holder was last bound to.
            itemView.setOnClickListener((v)-> JumpUtils.Jump2Details(itemView.getContext(),matrixlist));
        }
    }
}
