/*
 * RecyclerView adapter for a comment list, where each row shows the author, the content with
 * emoticons rendered, the date, the reply count, a round avatar and the like count and state.
 * setData either replaces or appends rows. The reply and like listeners are handed to each holder
 * when it is created, so they must be set before the rows are built. Tapping the like count
 * updates the number and icon on screen for a logged-in user and then always calls the like
 * listener.
 */
package com.pelnelix.ventures.tm_qing_news.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bravanex.emoticions.xlh.XlhResolverFactory;
import cn.bravanex.emoticons.def.DefResolverFactory;
import cn.bravanex.emoticons.emoticons.XEmoticon;

import com.pelnelix.ventures.GlideApp;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.common.CropCircleTransformation;
import com.pelnelix.ventures.tm_qing_news.pojo.Comment;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论帖子
 */
public class CommentsAdapter extends RecyclerView.Adapter<CommentsAdapter.ViewHolder> {
    /**
     * Each is captured by a holder in onCreateViewHolder, so setting one later only reaches
     * holders created afterwards.
     */
    private OnItemClickListener<Comment> replyClickListener;
    private OnItemClickListener<Comment> likeClickListener;

    private List<Comment> data = new ArrayList<>();
    /**
     * One emoticon renderer is shared by all rows, with the xlh resolvers added before the default
     * ones.
     */
    private final XEmoticon xEmoticon = new XEmoticon.Builder()
            .addResolverFactory(XlhResolverFactory.create())
            .addResolverFactory(DefResolverFactory.create())
            .build();

    /**
     * With notify false the old rows are cleared first, so the list is replaced; with true the new
     * rows are appended, as for a next page. A null or empty list with notify false leaves the
     * adapter empty, and the whole list is redrawn in every case.
     */
    public void setData(List<Comment> list, boolean notify) {
        if (!notify) {
            this.data.clear();
        }
        if (list != null && !list.isEmpty()) {
            this.data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setReplyClickListener(OnItemClickListener<Comment> listener) {
        replyClickListener = listener;
    }

    public void setLikeClickListener(OnItemClickListener<Comment> listener) {
        likeClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.tm_qing_news_comments_item, parent, false);
        return new ViewHolder(itemView, replyClickListener, likeClickListener);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        Comment item = data.get(position);
        // The holder keeps the bound comment and position so its click lambdas read the current
        // row at click time.
        holder.item = item;
        holder.position = holder.getAdapterPosition();
        holder.tvName.setText(item.nickname);
        // Writes the content into tvContent with emoticon codes resolved to images.
        xEmoticon.displayEmoticon(holder.tvContent, item.content);
        holder.tvDate.setText(item.commentTime);
        // Shows "回复" followed by the count, e.g. "回复3".
        holder.replyNum.setText("回复" + item.childCount);
        GlideApp.with(holder.ivmHead).load(item.headPic)
                .placeholder(R.mipmap.tm_qing_news_default_head)
                .transform(new CropCircleTransformation())
                .into(holder.ivmHead);
        holder.startNum.setText(String.valueOf(item.likeCount));
        // A non-zero likeId marks the comment as already liked and shows the red icon.
        setLike(holder.startNum, item.likeId != 0);
    }


    @Override
    public int getItemCount() {
        return data.size();
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private TextView tvContent;
        private TextView tvDate;
        private TextView replyNum;
        private TextView startNum;
        private ImageView ivmHead;
        private Comment item;
        private int position;

        ViewHolder(View itemView, OnItemClickListener<Comment> replyClickListener, OnItemClickListener<Comment> likeClickListener) {
            super(itemView);
            ivmHead = itemView.findViewById(R.id.ivm_head);
            tvName = itemView.findViewById(R.id.name);
            tvContent = itemView.findViewById(R.id.content);
            tvDate = itemView.findViewById(R.id.date);
            replyNum = itemView.findViewById(R.id.reply_num);
            startNum = itemView.findViewById(R.id.star_num);
            // The lambdas read item and position when clicked, not when the holder is built, so
            // they follow each rebind.
            replyNum.setOnClickListener((v) -> {
                if (replyClickListener != null) {
                    replyClickListener.onItemClick(replyNum, item, position);
                }
            });
            startNum.setOnClickListener((view) -> {
                if (likeClickListener != null) {
                    // Only a user with a member id above zero gets the local update. With likeId 0
                    // and likeCount 4 the text becomes 5 with the red icon; when already liked it
                    // becomes 3 with the plain icon. The Comment fields are not changed here, so a
                    // rebind shows the values held in the item.
                    TMUser user = TMSharedPUtil.getTMUser(itemView.getContext());
                    if (user != null && user.getMember_id() > 0) {
                        startNum.setText(String.valueOf(item.likeId == 0 ? item.likeCount + 1 : item.likeCount - 1));
                        CommentsAdapter.setLike(startNum, item.likeId == 0);
                    }
                    // Runs even when no user is logged in, leaving that case to the listener.
                    likeClickListener.onItemClick(startNum, item, position);
                }
            });
        }
    }

    /**
     * Swaps only the left drawable, keeping the top, right and bottom drawables at indices 1 to 3.
     */
    private static void setLike(TextView text, boolean isLike) {
        text.setCompoundDrawablesWithIntrinsicBounds(isLike ? text.getContext().getDrawable(R.mipmap.tm_qing_news_like_red)
                : text.getContext().getDrawable(R.mipmap.tm_qing_news_like), text.getCompoundDrawables()[1], text.getCompoundDrawables()[2], text.getCompoundDrawables()[3]);
    }
}
