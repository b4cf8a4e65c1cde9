/*
 * Renders a list of comments with avatar, author, time and text, and passes a tapped reply
 * button's comment id to an optional callback. One XEmoticon, built in the constructor from two
 * resolver factories, turns the emoticon codes in each comment body into rendered text. A comment
 * that answers someone gets a colored reply prefix followed by the parsed body; otherwise the
 * library writes the body into the view directly. addList replaces all rows and refreshes.
 */
package com.ixnevex.matrixnum.binder.adapter;

import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bravanex.emoticions.xlh.XlhResolverFactory;
import cn.bravanex.emoticons.def.DefResolverFactory;
import cn.bravanex.emoticons.emoticons.XEmoticon;

import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.bean.MicCommentResp;
import com.ixnevex.matrixnum.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.CommentViewHolder> {
    private List<MicCommentResp> micCommentResps = new ArrayList<>();
    private ReplyCallBack replyCallBack;
    private XEmoticon xEmoticon;

    public CommentAdapter() {
        // Built once per adapter and shared by every bind; the Xlh factory is added before the
        // default one.
        xEmoticon = new XEmoticon.Builder().addResolverFactory(XlhResolverFactory.create())
                .addResolverFactory(DefResolverFactory.create())
                .build();
    }

    public void setReplyCallBack(ReplyCallBack replyCallBack) {
        this.replyCallBack = replyCallBack;
    }

    @NonNull
    @Override
    public CommentViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new CommentViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_matrix_comment_layout, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final CommentViewHolder viewHolder, int i) {
        MicCommentResp resp = micCommentResps.get(i);
        viewHolder.items = resp;

        GlideUtils.loadHeadImage(viewHolder.itemView.getContext(), resp.getHead_pic(), viewHolder.userHead);
        viewHolder.tvUser.setText(resp.getMember_name());

        //文字动态颜色设置
        viewHolder.tvComment.setText(null);
        // The view was cleared just above because this branch builds the text with append, which
        // on a recycled holder would otherwise add to the previous comment.
        if (!TextUtils.isEmpty(resp.getObject_name())) {
            String strTemp = "回复@" + resp.getObject_name() + ":";
            SpannableString objHead = new SpannableString(strTemp);
            ForegroundColorSpan colorHead = new ForegroundColorSpan(Color.parseColor("#4D65B3"));
            // The prefix is the two reply characters, '@', the name and ':', so its length is the
            // name length plus 4; the span from index 2 to that end colors '@name:'. A 2-character
            // name gives a 6-character prefix with indices 2 to 5 colored.
            objHead.setSpan(colorHead, 2,  resp.getObject_name().length() + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.tvComment.append(objHead);
            // Parses the body separately, with getFontHeight's value as the size argument, and
            // appends it after the colored prefix in the same view.
            CharSequence commentHtml = xEmoticon.parserContent(viewHolder.itemView.getContext(), resp.getContent(), getFontHeight(viewHolder.tvComment));
            viewHolder.tvComment.append(commentHtml);
        } else {
            xEmoticon.displayEmoticon(viewHolder.tvComment, resp.getContent());
        }

        viewHolder.commentTime.setText(resp.getCreate_time());
    }

    @Override
    public int getItemCount() {
        return micCommentResps.size();
    }

    class CommentViewHolder extends RecyclerView.ViewHolder {
        private ImageView userHead;
        private TextView tvUser, tvComment, commentTime, commentReply;
        private MicCommentResp items;

        public CommentViewHolder(@NonNull View itemView) {
            super(itemView);

            userHead = itemView.findViewById(R.id.user_head);
            tvUser = itemView.findViewById(R.id.tv_user);
            tvComment = itemView.findViewById(R.id.tv_comment);
            commentTime = itemView.findViewById(R.id.comment_time);
            commentReply = itemView.findViewById(R.id.comment_reply);

            commentReply.setOnClickListener(v -> {
                if (replyCallBack != null) {
                    // Reads the comment stored on the holder during bind, so the id matches the
                    // row as last bound.
                    replyCallBack.onReply(items.getComment_id());
                }
            });
        }
    }

    public void addList(List<MicCommentResp> lists) {
        micCommentResps.clear();
        micCommentResps.addAll(lists);
        notifyDataSetChanged();
    }

    public interface ReplyCallBack {
        void onReply(long comment_id);
    }

    /**
     * Measures with a fresh Paint set to the view's text size and rounds the top-to-bottom font
     * extent up, e.g. an extent of 41.2 px gives 42.
     */
    private int getFontHeight(TextView textView) {
        Paint paint = new Paint();
        paint.setTextSize(textView.getTextSize());
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (int) Math.ceil(fm.bottom - fm.top) ;//文字高度
    }
}
