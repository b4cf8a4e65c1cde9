/*
 * Renders question-and-answer rows, each with a matrix logo, a thumbnail, the question, a time,
 * share and comment counts, a like button, an optional highlighted answer and an answer button.
 * Likes and answer taps go to OnItemLikeListener with the row position. The more button opens a
 * DialogUtils dialog, whose refresh reports back through BinderViewCallBack. Row taps open the H5
 * page through JumpUtils, and logo taps open PersonalMatrixActivity. Values from setUserSelf
 * decide which rows show the answer button, and they take effect only on the next bind.
 */
package com.ixnevex.matrixnum.binder.adapter;

import android.content.Context;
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
import com.ixnevex.matrixnum.bean.QuestionResp;
import com.ixnevex.matrixnum.config.ServerConfig;
import com.ixnevex.matrixnum.config.callBack.BinderViewCallBack;
import com.ixnevex.matrixnum.config.callBack.ViewMsgCallBack;
import com.ixnevex.matrixnum.ui.activity.PersonalMatrixActivity;
import com.ixnevex.matrixnum.utils.DialogUtils;
import com.ixnevex.matrixnum.utils.GlideUtils;
import com.ixnevex.matrixnum.utils.JumpUtils;
import com.ixnevex.matrixnum.utils.Track;
import com.ixnevex.matrixnum.utils.UITools;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @Project Matrixnum
 * @Package com.ixnevex.matrixnum.binder.adapter
 * @Description 问答列表Adapter
 */
public class QaListAdapter extends RecyclerView.Adapter<QaListAdapter.QaListViewHolder> {
    /**
     * The constructor assigns the caller's list itself, so changes the caller makes to it appear
     * here after a notify call.
     */
    private List<QuestionResp.QuestionData> questionDataList = new ArrayList<>();
    private BinderViewCallBack viewCallBack;
    private Context context;
    private OnItemLikeListener onItemLikeListener;
    /**
     * userSelf 1 together with matrixId marks the viewer as the owner of that matrix. Both default
     * to 0, which hides every answer button.
     */
    private int userSelf = 0;
    private int matrixId = 0;

    public QaListAdapter(List<QuestionResp.QuestionData> questionDataList, Context context, BinderViewCallBack viewCallBack) {
        this.questionDataList = questionDataList;
        this.context = context;
        this.viewCallBack = viewCallBack;
    }

    public void setUserSelf(int userSelf, int matrixId) {
        this.userSelf = userSelf;
        this.matrixId = matrixId;
    }

    public void setOnItemLikeListener(OnItemLikeListener onItemLikeListener) {
        this.onItemLikeListener = onItemLikeListener;
    }

    @NonNull
    @Override
    public QaListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new QaListViewHolder(LayoutInflater.from(context).inflate(R.layout.item_matrix_qa_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull QaListViewHolder holder, int position) {
        QuestionResp.QuestionData questionData = questionDataList.get(position);
        // Reports the row as shown on every bind, so scrolling back to a row reports it again.
        Track.showItem(questionData.getQa_id());
        GlideUtils.loadCircleImage(context, questionData.getMatrix_logo(), holder.matrix_logo);
        GlideUtils.loadCornerImage(context, questionData.getQa_img(), holder.image_thumbnail);
        holder.text_from.setText(questionData.getMatrix_name());
        holder.text_question.setText(questionData.getQuestion());
        holder.tv_time.setText(questionData.getCreate_time());
        // Concatenating with an empty string turns the int into text; passing an int to setText
        // would be treated as a resource id.
        holder.text_share.setText(questionData.getForward_num() + "");
        holder.text_msg.setText(questionData.getComment_num() + "");

        // A non-empty answer is shown with a prefix, and the button reads as an edit. For an empty
        // or null answer, the answer is hidden and the button reads as a plain answer.
        if (!TextUtils.isEmpty(questionData.getAnswer())) {
            SpannableString spannableString = new SpannableString("【答】" + questionData.getAnswer());
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FF0000"));
            // The span from 0 to 3 covers exactly the three characters of the prefix, so only the
            // prefix turns red.
            spannableString.setSpan(foregroundColorSpan, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            holder.tv_answer.setText(spannableString);
            holder.tv_answer.setVisibility(View.VISIBLE);
            holder.text_answer.setText("修改回答");
        } else {
            holder.tv_answer.setVisibility(View.GONE);
            holder.text_answer.setText("回答");
        }

        // The statistics row is visible only when the global ServerConfig.showStatistics flag is
        // 1.
        if (ServerConfig.showStatistics == 1) {
            holder.linearStatistics.setVisibility(View.VISIBLE);
        } else {
            holder.linearStatistics.setVisibility(View.GONE);
        }

        setDrawableLeft(holder.text_like, questionData.getIs_like(), questionData.getLike_num());

        // The TextView is passed along so the listener can update it, for example through
        // setDrawableLeft.
        holder.text_like.setOnClickListener(v -> {
            if (onItemLikeListener != null) {
                onItemLikeListener.lickLstener(position, holder.text_like);
            }
        });

        holder.itemView.setOnClickListener(v -> {
            // Rows without a url do nothing on tap.
            if (!TextUtils.isEmpty(questionData.getUrl())) {
                JumpUtils.Jump2QaH5(context, questionData.getQuestion(), questionData.getUrl(), questionData.getQa_img());
            }
        });


        holder.image_more.setOnClickListener(v -> {
            // The dialog gets the matrix id, the user id, the fixed type 11, the qa id, userSelf
            // and the current state from viewCallBack.getState.
            DialogUtils.getInstance().showDialog(context, questionData.getMatrix_id(), ServerConfig.getUserId(context), 11, questionData.getQa_id(), userSelf, viewCallBack.getState(questionData.getMatrix_id()), new ViewMsgCallBack() {
                @Override
                public void onRefresh() {
                    // Reports the opposite of the current state: a state of 0 sends 1, and any
                    // other value sends 0.
                    viewCallBack.onRefreshView(viewCallBack.getState(questionData.getMatrix_id()) == 0 ? 1 : 0);
                }
            });
        });

        //非自己账号回答隐藏
        if (userSelf == 1 && matrixId == questionData.getMatrix_id()) {
            holder.frame_answer.setVisibility(View.VISIBLE);
        } else {
            holder.frame_answer.setVisibility(View.GONE);
        }

        // The listener is set on every row, but it can fire only where the frame is visible.
        holder.frame_answer.setOnClickListener(v -> {
            if (onItemLikeListener != null) {
                onItemLikeListener.answerQa(position);
            }
        });
        // Opens the personal page of the row's own matrix, which can differ from matrixId.
        holder.matrix_logo.setOnClickListener(v -> {
            Intent intent = new Intent(context, PersonalMatrixActivity.class);
            intent.putExtra("matrix_id", questionData.getMatrix_id());
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return questionDataList.size();
    }

    class QaListViewHolder extends RecyclerView.ViewHolder {
        private ImageView matrix_logo;
        private ImageView image_thumbnail;
        private ImageView image_more;
        private TextView text_from;
        private TextView text_question;
        private TextView tv_time;
        private TextView text_share;
        private TextView text_msg;
        private TextView text_like;
        private TextView tv_answer;

        private LinearLayout linearStatistics;
        private FrameLayout frame_answer;
        private TextView text_answer;

        public QaListViewHolder(View view) {
            super(view);
            matrix_logo = view.findViewById(R.id.iv_icon);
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
            // The theme colour is read once per holder, so a theme change reaches only holders
            // created afterwards.
            text_from.setTextColor(Color.parseColor(TMSharedPUtil.getTMThemeColor(view.getContext())));

        }
    }

    /**
     * is_like 0 shows the plain heart and any other value the liked heart, with a 4dp gap and
     * like_num as the text. Example: is_like 1 with like_num 12 shows the liked heart and "12".
     */
    public void setDrawableLeft(TextView textView, int is_like, int like_num) {
        textView.setCompoundDrawablesWithIntrinsicBounds(is_like == 0 ?
                context.getResources().getDrawable(R.mipmap.matrix_media_iv_heart) :
                context.getResources().getDrawable(R.mipmap.ic_matrix_iv_heart_like),
                null, null, null);
        textView.setCompoundDrawablePadding(UITools.dip2px(context, 4));
        textView.setText(String.valueOf(like_num));
    }

    /**
     * lickLstener receives the position and the like TextView; answerQa receives only the
     * position.
     */
    public interface OnItemLikeListener {
        void lickLstener(int position, TextView lickView);

        void answerQa(int position);
    }

}
