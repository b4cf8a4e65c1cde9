/*
 * Binds a post (MicInfos) into a feed card laid out with two cover images, following the same flow
 * as the single-image card. onCreateViewHolder inflates the layout; the holder's constructor finds
 * views, builds the like and comment adapters and installs tap handlers once; onBindViewHolder
 * refreshes content for each reuse. The holder stores the bound post and a CommunityUtils helper
 * that like, share and cover taps create on demand, and every bind resets that helper. Like
 * callbacks change the post's likeUsers and likeNum in place and update the row directly, and
 * comment and reply taps go to the OnCommentListener with the row's adapter position.
 */
package com.ixnevex.matrixnum.binder;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.bean.MicInfos;
import com.ixnevex.matrixnum.binder.adapter.CommunityCommentAdapter;
import com.ixnevex.matrixnum.binder.adapter.CommunityLikeAdapter;
import com.ixnevex.matrixnum.config.ServerConfig;
import com.ixnevex.matrixnum.config.callBack.OnCommentListener;
import com.ixnevex.matrixnum.ui.activity.MicroDetailsActivity;
import com.ixnevex.matrixnum.ui.activity.ShortClassActivity;
import com.ixnevex.matrixnum.utils.CommunityUtils;
import com.ixnevex.matrixnum.utils.GlideUtils;
import com.ixnevex.matrixnum.utils.UITools;

import java.util.ArrayList;

import me.drakeet.multitype.ItemViewBinder;

/**
 * One binder feeds every two-image row, and all its holders forward to the same listener.
 */
public class Community2Binder extends ItemViewBinder<MicInfos, Community2Binder.Community2ViewHolder> {
    /**
     * May be null; the comment and reply handlers check it before calling.
     */
    private OnCommentListener onCommentListener;

    public Community2Binder(OnCommentListener onCommentListener) {
        this.onCommentListener = onCommentListener;
    }

    @NonNull
    @Override
    protected Community2ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup viewGroup) {
        // attachToRoot is false because the RecyclerView itself attaches the returned item view.
        View view = inflater.inflate(R.layout.item_matrix_community2_layout, viewGroup, false);
        return new Community2ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull Community2ViewHolder holder, @NonNull MicInfos micInfos) {
        // Stored first so the tap handlers installed in the holder act on this post from now on.
        holder.micInfos = micInfos;
        // Reset on every bind, even for the same object, so the next like, share or cover tap
        // builds a fresh helper from the post just bound.
        holder.communityUtils = null;
        GlideUtils.loadCircleImage(holder.itemView.getContext(), micInfos.headPic, holder.imageUserHead);
        holder.tvUserName.setText(micInfos.memberName);
        holder.tvTime.setText(micInfos.createTime);
        if (!TextUtils.isEmpty(micInfos.topicName)) {
            // A topic post gets content styled by UITools with the topic name; otherwise the raw
            // content is set.
            holder.tvContent.setText(UITools.getSpannableString(holder.itemView.getContext(), micInfos.content, micInfos.topicName));
        } else {
            holder.tvContent.setText(micInfos.content);
        }
        // Reinstalled per bind since the lambda captures this bind's post: a topic opens the topic
        // list with id and title, otherwise the details screen opens by mic_id.
        holder.tvContent.setOnClickListener(view -> {
            Intent intent;
            if (!TextUtils.isEmpty(micInfos.topicName)) {
                intent = new Intent(holder.itemView.getContext(), ShortClassActivity.class);
                intent.putExtra("class_type", "topic");
                intent.putExtra("id", micInfos.topicId);
                intent.putExtra("title", micInfos.topicName);
                holder.itemView.getContext().startActivity(intent);
            } else {
                intent = new Intent(holder.itemView.getContext(), MicroDetailsActivity.class);
                intent.putExtra("mic_id", micInfos.id);
                holder.itemView.getContext().startActivity(intent);
            }
        });
        if (!TextUtils.isEmpty(micInfos.address)) {
            holder.tvAddr.setText(micInfos.address);
            holder.tvAddr.setVisibility(View.VISIBLE);
        } else {
            holder.tvAddr.setVisibility(View.GONE);
        }

        // Shows the like row only with a positive count and a non-empty avatar list; likeNum 0 or
        // no avatars hides it.
        if (micInfos.likeNum > 0 && micInfos.likeUsers.size() > 0) {
            holder.likeNum.setText(micInfos.likeNum + "赞");
            holder.linearLike.setVisibility(View.VISIBLE);
        } else {
            holder.linearLike.setVisibility(View.GONE);
        }

        // Two covers need at least two comma-separated entries: "a.jpg,b.jpg,c.jpg" loads a.jpg
        // and b.jpg and ignores c.jpg; with one entry or an empty string the Glide calls are
        // skipped and cover visibility is not changed.
        String[] imgs = micInfos.img.split(",");
        if (imgs.length > 1) {
            Glide.with(holder.itemView.getContext()).load(imgs[0]).into(holder.imageCover1);
            Glide.with(holder.itemView.getContext()).load(imgs[1]).into(holder.imageCover2);
        }
        if (micInfos.likeUsers != null && micInfos.likeUsers.size() > 0)
            holder.likeAdapter.addList(micInfos.likeUsers);
        // The comment list appears only for a non-empty list and is hidden for null or empty.
        if (micInfos.commentsList != null && micInfos.commentsList.size() > 0) {
            holder.commentAdapter.addList(micInfos.commentsList);
            holder.recyclerComment.setVisibility(View.VISIBLE);
        }else {
            holder.recyclerComment.setVisibility(View.GONE);
        }

        // Only isLike 1 shows the filled heart; every other value shows the outline.
        if (micInfos.isLike == 1) {
            holder.imageLike.setImageResource(R.mipmap.ic_matrix_iv_heart_like);
        } else {
            holder.imageLike.setImageResource(R.mipmap.matrix_media_iv_heart);
        }
    }

    /**
     * Built once per inflated card; listeners set here persist across binds and read micInfos when
     * tapped.
     */
    class Community2ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageUserHead;
        private TextView tvUserName;
        private TextView tvTime;
        private TextView tvContent;
        private TextView tvAddr;
        private RecyclerView recyclerLike;
        private RecyclerView recyclerComment;
        private TextView tvComment;
        private ImageView imageShare;
        private ImageView imageLike;
        private ImageView imageCover1;
        private ImageView imageCover2;
        private LinearLayout linearLike;
        private TextView likeNum;
        /**
         * Latest bound post, read at tap time by the like, share, cover and card handlers.
         */
        private MicInfos micInfos;
        /**
         * Created lazily on tap and cleared on every bind.
         */
        private CommunityUtils communityUtils;
        private CommunityLikeAdapter likeAdapter;
        private CommunityCommentAdapter commentAdapter;

        public Community2ViewHolder(View itemView) {
            super(itemView);
            imageUserHead = itemView.findViewById(R.id.image_user_head);
            tvUserName = itemView.findViewById(R.id.tv_user_name);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvAddr = itemView.findViewById(R.id.tv_addr);
            likeNum = itemView.findViewById(R.id.like_num);
            recyclerLike = itemView.findViewById(R.id.recycler_like);
            recyclerComment = itemView.findViewById(R.id.recycler_comment);
            tvComment = itemView.findViewById(R.id.tv_comment);
            imageShare = itemView.findViewById(R.id.image_share);
            imageLike = itemView.findViewById(R.id.image_like);
            imageCover1 = itemView.findViewById(R.id.image_cover1);
            imageCover2 = itemView.findViewById(R.id.image_cover2);
            linearLike = itemView.findViewById(R.id.linear_like);
            // Horizontal so liker avatars line up in a row; comments use a vertical layout below.
            LinearLayoutManager manager = new LinearLayoutManager(itemView.getContext());
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerLike.setLayoutManager(manager);
            likeAdapter = new CommunityLikeAdapter();
            recyclerLike.setAdapter(likeAdapter);
            recyclerComment.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            // Position is taken at reply time via getAdapterPosition(), so it reflects the row's
            // current place in the list.
            commentAdapter = new CommunityCommentAdapter((replyId, content) -> {
                if (onCommentListener != null) {
                    onCommentListener.onReplys(getAdapterPosition(), replyId, content);
                }
            });
            recyclerComment.setAdapter(commentAdapter);

            imageLike.setOnClickListener((view) -> {
                // Created with the bound post at the first tap after each bind and reused until
                // the holder is rebound to a different post.
                if (communityUtils == null)
                    communityUtils = new CommunityUtils(micInfos, itemView.getContext());
                // The user id is looked up per tap so the added or removed entry matches the
                // current user.
                int memberId = ServerConfig.getUserId(itemView.getContext());
                // micPraise reports the outcome through onLike or onDisLike, which patch the post
                // and the row without rebinding.
                communityUtils.micPraise(imageLike, new CommunityUtils.MicPraiseCallBack() {
                    @Override
                    public void onLike(String headPic) {
                        MicInfos.Like item = new MicInfos.Like();
                        item.id = memberId;
                        item.headPic = headPic;
                        if (micInfos.likeUsers == null) {
                            micInfos.likeUsers = new ArrayList<>();
                        }
                        // Caps avatars at 10: a full list loses its oldest entry at index 0 before
                        // the new one is appended, while likeNum keeps counting, e.g. 25 becomes
                        // 26.
                        if (micInfos.likeUsers.size() < 10) {
                            micInfos.likeUsers.add(item);
                        } else {
                            micInfos.likeUsers.remove(0);
                            micInfos.likeUsers.add(item);
                        }
                        micInfos.likeNum = micInfos.likeNum + 1;
                        likeNum.setText(micInfos.likeNum + "赞");
                        // Here the adapter is refreshed before the row is made visible.
                        likeAdapter.addList(micInfos.likeUsers);
                        linearLike.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onDisLike(String headPic) {
                        MicInfos.Like item = new MicInfos.Like();
                        item.id = memberId;
                        item.headPic = headPic;
                        // Only the first avatar with the current user's id is removed; the break
                        // leaves the for-each before it would continue over a list it just
                        // modified, which standard java.util lists reject with
                        // ConcurrentModificationException.
                        for (MicInfos.Like like : micInfos.likeUsers) {
                            if (like.id == memberId) {
                                micInfos.likeUsers.remove(like);
                                break;
                            }
                        }
                        // Decrements whether or not an avatar matched, for example when the user's
                        // entry was already pushed out by the 10-item cap.
                        micInfos.likeNum = micInfos.likeNum - 1;
                        likeNum.setText(micInfos.likeNum + "赞");
                        likeAdapter.addList(micInfos.likeUsers);
                        // The row is hidden only once no avatars remain, even if the count is
                        // still above zero.
                        if (micInfos.likeUsers.size() < 1) {
                            linearLike.setVisibility(View.GONE);
                        }
                    }
                });
            });

            imageShare.setOnClickListener((view) -> {
                if (communityUtils == null)
                    communityUtils = new CommunityUtils(micInfos, itemView.getContext());
                // Shares via the helper, building it from the current post when absent.
                communityUtils.shareMic();
            });

            imageCover1.setOnClickListener(view -> {
                if (communityUtils == null)
                    communityUtils = new CommunityUtils(micInfos, itemView.getContext());
                // Opens the large image view at index 0, the first cover.
                communityUtils.showImageBigView(imageCover1, null, 0);
            });

            imageCover2.setOnClickListener(view -> {
                if (communityUtils == null)
                    communityUtils = new CommunityUtils(micInfos, itemView.getContext());
                // Passes index 1, the position of the second image in the split list.
                communityUtils.showImageBigView(imageCover1, null, 1);
            });

            tvComment.setOnClickListener((view) -> {
                if (onCommentListener != null) {
                    // Forwards only the row's current adapter position to the comment listener.
                    onCommentListener.onComments(getAdapterPosition());
                }
            });

            // Tapping elsewhere on the card opens the details screen for the currently bound post.
            itemView.setOnClickListener((v) -> {
                Intent intent = new Intent(itemView.getContext(), MicroDetailsActivity.class);
                intent.putExtra("mic_id", micInfos.id);
                itemView.getContext().startActivity(intent);
            });
        }
    }
}
