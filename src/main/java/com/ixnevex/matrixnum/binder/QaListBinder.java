/*
 * Displays question-and-answer rows for Matrixlist items through the multitype ItemViewBinder.
 * onBindViewHolder fills the row and stores the item on the holder. The holder's click listeners
 * are set once in its constructor and read that stored item when tapped, so each tap acts on
 * whatever item was bound last. The constructor's userSelf and matrixId decide whether the reply
 * entry shows. viewCallBack supplies the current state to the "more" dialog and receives the
 * toggled state when that dialog asks for a refresh.
 */
package com.ixnevex.matrixnum.binder;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.bean.Matrixlist;
import com.ixnevex.matrixnum.config.ServerConfig;
import com.ixnevex.matrixnum.config.callBack.BinderViewCallBack;
import com.ixnevex.matrixnum.config.callBack.ViewMsgCallBack;
import com.ixnevex.matrixnum.ui.activity.PersonalMatrixActivity;
import com.ixnevex.matrixnum.ui.activity.ReplyQuestionActivity;
import com.ixnevex.matrixnum.utils.DialogUtils;
import com.ixnevex.matrixnum.utils.GlideUtils;
import com.ixnevex.matrixnum.utils.JumpUtils;
import com.ixnevex.matrixnum.utils.Track;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;

import me.drakeet.multitype.ItemViewBinder;

public class QaListBinder extends ItemViewBinder<Matrixlist, QaListBinder.QaViewHolder> {

    /**
     * getState supplies the state passed into the "more" dialog, and onRefreshView receives the
     * toggled state after the dialog calls back.
     */
    private BinderViewCallBack viewCallBack;
    /**
     * The reply entry shows only when this is 1 and matrixId equals the item's matrix_id.
     */
    private int userSelf;
    private int matrixId;

    public QaListBinder(BinderViewCallBack viewCallBack, int userSelf, int matrixId) {
        this.viewCallBack = viewCallBack;
        this.userSelf = userSelf;
        this.matrixId = matrixId;
    }

    @NonNull
    @Override
    protected QaViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params, and lets the RecyclerView attach it itself.
        return new QaViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_matrix_qa_list, viewGroup, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull QaViewHolder qaViewHolder, @NonNull Matrixlist matrixlist) {
        // This runs on every bind, so an item scrolled away and back is reported again.
        Track.showItem(matrixlist.plate_id);
        // This must be set before any tap, because every listener in the holder reads it at click
        // time.
        qaViewHolder.matrixlist = matrixlist;
        GlideUtils.loadCircleImage(qaViewHolder.itemView.getContext(), matrixlist.matrix_logo, qaViewHolder.matrix_logo);
        GlideUtils.loadCornerImage(qaViewHolder.itemView.getContext(), matrixlist.thumbnail, qaViewHolder.image_thumbnail);
        // Both branches are needed because holders are recycled. A badge left visible by an
        // earlier item would otherwise stay. Only identify == 1 shows it.
        if (matrixlist.identify == 1) {
            qaViewHolder.image_identify.setVisibility(View.VISIBLE);
        } else {
            qaViewHolder.image_identify.setVisibility(View.GONE);
        }
        qaViewHolder.text_from.setText(matrixlist.matrix_name);
        qaViewHolder.text_question.setText(matrixlist.title);
        qaViewHolder.tv_time.setText(matrixlist.create_time);
        // The share counter shows the sum of two counts. For example, share_num 3 and forward_num
        // 2 display "5".
        qaViewHolder.text_share.setText(String.valueOf(matrixlist.share_num + matrixlist.forward_num));
        qaViewHolder.text_msg.setText(String.valueOf(matrixlist.comment_num));
        qaViewHolder.text_like.setText(String.valueOf(matrixlist.like_num));

        // A null or empty answer hides the answer line.
        if (!TextUtils.isEmpty(matrixlist.answer)) {
            SpannableString spannableString = new SpannableString("【答】" + matrixlist.answer);
            // Span 0..3 colours only the three-character "【答】" prefix red. EXCLUSIVE_EXCLUSIVE
            // keeps text inserted at the span's edges uncoloured.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            qaViewHolder.tv_answer.setText(spannableString);
            qaViewHolder.tv_answer.setVisibility(View.VISIBLE);
        } else {
            qaViewHolder.tv_answer.setVisibility(View.GONE);
        }


        // The reply entry appears only on the user's own matrix items.
        if (userSelf == 1 && matrixId == matrixlist.matrix_id) {
            qaViewHolder.frame_answer.setVisibility(View.VISIBLE);
        } else {
            qaViewHolder.frame_answer.setVisibility(View.GONE);
        }

        // A global server flag, rather than the item, decides whether the statistics row shows.
        if (ServerConfig.showStatistics == 1) {
            qaViewHolder.linearStatistics.setVisibility(View.VISIBLE);

        } else {
            qaViewHolder.linearStatistics.setVisibility(View.GONE);
        }


    }

    class QaViewHolder extends RecyclerView.ViewHolder {
        private ImageView matrix_logo;
        private ImageView image_identify;
        private ImageView image_thumbnail;
        private ImageView image_more;
        private TextView text_from;
        private TextView text_question;
        private TextView text_share;
        private TextView text_msg;
        private TextView text_like;
        private TextView text_answer;
        private TextView tv_time;
        private TextView tv_answer;
        private FrameLayout frame_answer;
        private LinearLayout linearStatistics;


        /**
         * This is the item from the latest bind. The listeners below dereference it, so they rely
         * on a bind having happened before a tap.
         */
        private Matrixlist matrixlist;

        public QaViewHolder(View view) {
            super(view);
            matrix_logo = view.findViewById(R.id.iv_icon);
            image_identify = view.findViewById(R.id.image_identify);
            image_thumbnail = view.findViewById(R.id.image_thumbnail);
            image_more = view.findViewById(R.id.image_more);
            text_from = view.findViewById(R.id.text_from);
            text_question = view.findViewById(R.id.text_question);
            tv_time = view.findViewById(R.id.start_time);
            text_share = view.findViewById(R.id.text_share);
            text_msg = view.findViewById(R.id.text_msg);
            text_like = view.findViewById(R.id.text_collection);
            tv_answer = view.findViewById(R.id.tv_answer);
            linearStatistics = view.findViewById(R.id.linear_statistics);
            frame_answer = view.findViewById(R.id.frame_answer);
            text_answer = view.findViewById(R.id.text_answer);
            // The theme colour is read once per holder. A changed stored colour reaches only
            // holders created afterwards. Color.parseColor throws IllegalArgumentException on an
            // unparsable string.
            text_from.setTextColor(Color.parseColor(TMSharedPUtil.getTMThemeColor(view.getContext())));
            view.setOnClickListener(v -> {
                // Taps on items without a url do nothing.
                if (!TextUtils.isEmpty(matrixlist.url)) {
                    JumpUtils.Jump2Details(view.getContext(), matrixlist);
                }
            });
            image_more.setOnClickListener(v -> {
                // The dialog receives the item's matrix id, the current user id, the type, the
                // plate id, userSelf and the current state from viewCallBack.
                DialogUtils.getInstance().showDialog(view.getContext(),
                        matrixlist.matrix_id,
                        ServerConfig.getUserId(view.getContext()),
                        matrixlist.type,
                        matrixlist.plate_id, userSelf,
                        viewCallBack.getState(matrixlist.matrix_id),
                        new ViewMsgCallBack() {
                            @Override
                            public void onRefresh() {
                                // The state is read again at refresh time and toggled: 0 becomes
                                // 1, and any other value becomes 0.
                                int state = viewCallBack.getState(matrixlist.matrix_id);
                                viewCallBack.onRefreshView((state == 0 ? 1 : 0));
                            }
                        });
            });

            matrix_logo.setOnClickListener(v -> {
                // A tap on the logo opens the matrix's personal page, keyed by the "matrix_id"
                // extra.
                Intent intent = new Intent(view.getContext(), PersonalMatrixActivity.class);
                intent.putExtra("matrix_id", matrixlist.matrix_id);
                view.getContext().startActivity(intent);
            });

            frame_answer.setOnClickListener(v -> {
                // The reply screen gets the plate_id as "qa_id", together with the question, any
                // existing answer and the thumbnail.
                Intent intent = new Intent(view.getContext(), ReplyQuestionActivity.class);
                intent.putExtra("qa_id", matrixlist.plate_id);
                intent.putExtra("question", matrixlist.title);
                intent.putExtra("answer", matrixlist.answer);
                intent.putExtra("thumbnail", matrixlist.thumbnail);
                view.getContext().startActivity(intent);
            });
        }
    }
}
