/*
 * Shows the comments under a post as text rows, rendering emoticon codes in each body with one
 * XEmoticon built in the constructor. A comment with an object name shows two names with a reply
 * label between them; a plain comment shows only its author. Tapping a row hands the comment id
 * and author name to the callback supplied at construction.
 */
package com.ixnevex.matrixnum.binder.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.bravanex.emoticions.xlh.XlhResolverFactory;
import cn.bravanex.emoticons.def.DefResolverFactory;
import cn.bravanex.emoticons.emoticons.XEmoticon;

import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.bean.MicInfos;

import java.util.ArrayList;
import java.util.List;

public class CommunityCommentAdapter extends RecyclerView.Adapter<CommunityCommentAdapter.CommentViewHolder> {
    private List<MicInfos.Comments> comments = new ArrayList<>();
    private CommentCallBack commentCallBack;
    private XEmoticon xEmoticon;
    public CommunityCommentAdapter(CommentCallBack commentCallBack) {
        // Every row's click handler calls this callback without a null check, so it must be
        // non-null.
        this.commentCallBack = commentCallBack;
        xEmoticon = new XEmoticon.Builder().addResolverFactory(XlhResolverFactory.create())
                .addResolverFactory(DefResolverFactory.create())
                .build();
    }

    @NonNull
    @Override
    public CommentViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new CommentViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_matrix_community_comment_layout, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CommentViewHolder viewHolder, int i) {
        MicInfos.Comments items = comments.get(i);
        viewHolder.items = items;
        // Both branches set the visibility of both optional views, so a recycled row never keeps
        // the reply layout of an earlier comment.
        if (!TextUtils.isEmpty(items.objectName)) {
            viewHolder.commentUser.setText(items.memberName);
            // In this case the first name view shows objectName and commentUser shows memberName.
            viewHolder.userFirst.setText(items.objectName);
            xEmoticon.displayEmoticon(viewHolder.commentMsg, items.content);
            viewHolder.commentUser.setVisibility(View.VISIBLE);
            viewHolder.reply.setVisibility(View.VISIBLE);
        } else {
            viewHolder.userFirst.setText(items.memberName);
            xEmoticon.displayEmoticon(viewHolder.commentMsg, items.content);
            viewHolder.commentUser.setVisibility(View.GONE);
            viewHolder.reply.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    class CommentViewHolder extends RecyclerView.ViewHolder {
        private TextView commentUser, userFirst, commentMsg, reply;
        private MicInfos.Comments items;

        public CommentViewHolder(@NonNull View itemView) {
            super(itemView);
            commentUser = itemView.findViewById(R.id.comment_user);
            commentMsg = itemView.findViewById(R.id.comment_msg);
            reply = itemView.findViewById(R.id.reply);
            userFirst = itemView.findViewById(R.id.comment_user_first);

            // Reads the comment stored during bind, so the callback gets the id and author of the
            // row as last bound.
            itemView.setOnClickListener(v -> commentCallBack.onComments(items.commentId, items.memberName));
        }
    }

    /**
     * Copies the items into the adapter's own list, so later changes to the caller's list need
     * another addList.
     */
    public void addList(List<MicInfos.Comments> comment) {
        comments.clear();
        comments.addAll(comment);
        notifyDataSetChanged();
    }

    public interface CommentCallBack{
        void onComments(long commentId, String username);
    }
}
