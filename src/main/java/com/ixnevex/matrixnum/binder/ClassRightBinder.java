/*
 * Binds Matrixlist items to the right-image card of a multitype RecyclerView list. The holder
 * finds its views, colors the source name with the theme color and installs its click handlers
 * once, when it is created. Each bind writes the item into the holder's matrixlist field and
 * refreshes every view, and the handlers read that field when clicked. The picture is shown only
 * when the item has a thumbnail. The more button opens a dialog that reports a flipped state back
 * to the BinderViewCallBack, the avatar opens PersonalMatrixActivity, and a tap on the card hands
 * the whole item to JumpUtils.Jump2Details.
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

public class ClassRightBinder extends ItemViewBinder<Matrixlist,ClassRightBinder.RightViewHolder> {
    /**
     * Source of the per-matrix state shown in the more-options dialog, and the target of the
     * dialog's refresh result.
     */
    private BinderViewCallBack binderViewCallBack;
    /**
     * The initial 0 is overwritten by the constructor; the value is only forwarded to the
     * more-options dialog.
     */
    private int userSelf=0;

    public ClassRightBinder(BinderViewCallBack binderViewCallBack,int userSelf) {
        this.binderViewCallBack=binderViewCallBack;
        this.userSelf=userSelf;
    }

    @NonNull
    @Override
    protected RightViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        return new RightViewHolder(layoutInflater.inflate(R.layout.matrix_item_class_right,viewGroup,false));
    }

    @Override
    protected void onBindViewHolder(@NonNull RightViewHolder rightViewHolder, @NonNull Matrixlist matrixlist) {
        // A tracking report is sent with the plate_id on every bind, including repeated binds of
        // the same item while scrolling.
        Track.showItem(matrixlist.plate_id);
        // Must be set on each bind: the click handlers from the constructor read it, and without
        // it a recycled holder would act on its old item.
        rightViewHolder.matrixlist=matrixlist;

        GlideUtils.loadCircleImage(rightViewHolder.itemView.getContext(),matrixlist.matrix_logo,rightViewHolder.iv_icon);
        // TextUtils.isEmpty is true for both null and "", so either one hides the image; the GONE
        // branch also clears a picture left visible by a recycled holder.
        if (!TextUtils.isEmpty(matrixlist.thumbnail)){
            GlideUtils.loadCornerImage(rightViewHolder.itemView.getContext(),matrixlist.thumbnail,rightViewHolder.image);
            rightViewHolder.image.setVisibility(View.VISIBLE);
        }else{
            rightViewHolder.image.setVisibility(View.GONE);
        }
        // Visibility is reset both ways because holders are reused; an identify value of 1 shows
        // the badge, and any other value hides it.
        if (matrixlist.identify==1){
            rightViewHolder.image_identify.setVisibility(View.VISIBLE);
        }else{
            rightViewHolder.image_identify.setVisibility(View.GONE);
        }
        rightViewHolder.start_time.setText(matrixlist.create_time);

        rightViewHolder.tv_title.setText(matrixlist.title);

        rightViewHolder.text_from.setText(matrixlist.matrix_name);

        rightViewHolder.text_msg.setText(String.valueOf(matrixlist.comment_num));
        // Shares and forwards are shown as one total, e.g. 4 shares plus 1 forward display "5".
        rightViewHolder.text_share.setText(String.valueOf(matrixlist.share_num+matrixlist.forward_num));
        rightViewHolder.text_collection.setText(String.valueOf(matrixlist.like_num));

        // Depends on the global ServerConfig.showStatistics as it is at bind time; the counters
        // are shown only when it equals 1.
        if (ServerConfig.showStatistics==1){
            rightViewHolder.linearStatistics.setVisibility(View.VISIBLE);
        }else{
            rightViewHolder.linearStatistics.setVisibility(View.GONE);
        }

    }

    class RightViewHolder extends RecyclerView.ViewHolder {
        private ImageView image, image_more, iv_icon,image_identify;
        private TextView start_time,tv_title;

        private TextView text_from,text_msg, text_share, text_collection;

        private Matrixlist matrixlist;
        private LinearLayout linearStatistics;

        public RightViewHolder(@NonNull View itemView) {
            super(itemView);

            image = (ImageView) itemView.findViewById(R.id.image);
            image_more = (ImageView) itemView.findViewById(R.id.image_more);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            image_identify=(ImageView) itemView.findViewById(R.id.image_identify);
            start_time=(TextView)itemView.findViewById(R.id.start_time);

            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            text_msg = (TextView) itemView.findViewById(R.id.text_msg);
            text_share = (TextView) itemView.findViewById(R.id.text_share);
            text_collection = (TextView) itemView.findViewById(R.id.text_collection);

            text_from = (TextView) itemView.findViewById(R.id.text_from);
            linearStatistics=(LinearLayout)itemView.findViewById(R.id.linear_statistics);

            // Parsed once when the holder is created; Color.parseColor throws
            // IllegalArgumentException for a string it cannot read as a color.
            String colorStr = TMSharedPUtil.getTMThemeColor(itemView.getContext());
            text_from.setTextColor(Color.parseColor(colorStr));

            image_more.setOnClickListener(view -> {
                DialogUtils.getInstance().showDialog(itemView.getContext(), matrixlist.matrix_id, ServerConfig.getUserId(itemView.getContext()),
                        matrixlist.type, matrixlist.plate_id,userSelf, binderViewCallBack.getState(matrixlist.matrix_id), new ViewMsgCallBack() {
                            @Override
                            public void onRefresh() {
                                // Reads the state again when the dialog refreshes and sends its
                                // opposite: 0 becomes 1, and every non-zero state becomes 0.
                                binderViewCallBack.onRefreshView(binderViewCallBack.getState(matrixlist.matrix_id)==0?1:0);
                            }
                        });
            });

            // Starts PersonalMatrixActivity for the bound matrix, carrying its id under the
            // "matrix_id" extra.
            iv_icon.setOnClickListener(view -> {
                Intent intent = new Intent(itemView.getContext(), PersonalMatrixActivity.class);
                intent.putExtra("matrix_id", matrixlist.matrix_id);
                itemView.getContext().startActivity(intent);
            });

            itemView.setOnClickListener(view -> {
                // The whole bound item is passed on, so the details target receives every field,
                // not just an id.
                JumpUtils.Jump2Details(itemView.getContext(), matrixlist);
            });

        }
    }

}
