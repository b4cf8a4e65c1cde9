/*
 * Binds a post (MicInfos) into a feed card with one cover image, as one item type of a multitype
 * RecyclerView list. onCreateViewHolder inflates the card, and the holder's constructor finds
 * views, builds the like and comment adapters and installs tap handlers once. onBindViewHolder
 * then fills text, visibility, avatars and comments each time a row is reused. The holder keeps
 * the bound post and a lazily built CommunityUtils that like, share and cover taps share. Like
 * callbacks edit the post's likeUsers and likeNum in place, so a later bind of the same object
 * shows the change; comment and reply taps go to the constructor's OnCommentListener with the
 * row's adapter position.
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
 * One binder instance serves every single-image row, and all holders it creates forward to the
 * same listener.
 */
public class Community1Binder extends ItemViewBinder<MicInfos, Community1Binder.Community1ViewHolder> {
    /**
     * May be null; each comment and reply handler checks it before forwarding.
     */
    private OnCommentListener onCommentListener;

    public Community1Binder(OnCommentListener onCommentListener) {
        this.onCommentListener = onCommentListener;
    }

    @NonNull
    @Override
    protected Community1ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup viewGroup) {
        // Inflated with attachToRoot false so the RecyclerView, not the inflater, adds the item
        // view to the list.
        View view = inflater.inflate(R.layout.item_matrix_community1_layout, viewGroup, false);
        return new Community1ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull Community1ViewHolder holder, @NonNull MicInfos micInfos) {
        // Compared by reference: rebinding the same MicInfos object keeps the helper already built
        // for it, while any other object drops it so the next tap builds one for the new post.
        if (holder.micInfos != micInfos)
            holder.communityUtils = null;
        // Holder-level handlers read this field at tap time, so they act on the post most recently
        // bound.
        holder.micInfos = micInfos;
        GlideUtils.loadCircleImage(holder.itemView.getContext(), micInfos.headPic, holder.imageUserHead);
        holder.tvUserName.setText(micInfos.memberName);
        holder.tvTime.setText(micInfos.createTime);
        if (!TextUtils.isEmpty(micInfos.topicName)) {
            // With a topic, the content is rendered through UITools together with the topic name;
            // without one, the plain content is shown.
            holder.tvContent.setText(UITools.getSpannableString(holder.itemView.getContext(), micInfos.content, micInfos.topicName));
        } else {
            holder.tvContent.setText(micInfos.content);
        }
        // Set on every bind because the lambda captures this bind's micInfos; a topic post opens
        // the topic list with id and title, any other opens the post details by mic_id.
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
        // The like row needs both a positive count and at least one avatar; for example likeNum 3
        // with an empty likeUsers hides it.
        if (micInfos.likeNum > 0 && micInfos.likeUsers.size() > 0) {
            holder.likeNum.setText(micInfos.likeNum + "赞");
            holder.linearLike.setVisibility(View.VISIBLE);
        } else {
            holder.linearLike.setVisibility(View.GONE);
        }
        // Only the first comma-separated entry is used: "a.jpg,b.jpg" shows a.jpg, while an empty
        // img or one starting with a comma yields an empty first entry and hides the cover.
        String[] imgs = micInfos.img.split(",");
        if (imgs.length > 0 && !TextUtils.isEmpty(imgs[0])) {
            Glide.with(holder.itemView.getContext()).load(imgs[0]).into(holder.imageCover);
            holder.imageCover.setVisibility(View.VISIBLE);
        } else {
            holder.imageCover.setVisibility(View.GONE);
        }
        if (micInfos.likeUsers != null && micInfos.likeUsers.size() > 0)
            holder.likeAdapter.addList(micInfos.likeUsers);
        // The comment list is shown only when it has entries, and hidden when it is null or empty.
        if (micInfos.commentsList != null && micInfos.commentsList.size() > 0) {
            holder.commentAdapter.addList(micInfos.commentsList);
            holder.recyclerComment.setVisibility(View.VISIBLE);
        } else {
            holder.recyclerComment.setVisibility(View.GONE);
        }
        // isLike equal to 1 selects the filled heart; any other value shows the outline heart.
        if (micInfos.isLike == 1) {
            holder.imageLike.setImageResource(R.mipmap.ic_matrix_iv_heart_like);
        } else {
            holder.imageLike.setImageResource(R.mipmap.matrix_media_iv_heart);
        }
    }

    /**
     * Created once per inflated card; views, adapters and listeners set here stay for the holder's
     * life, while binds swap only micInfos and the data.
     */
    class Community1ViewHolder extends RecyclerView.ViewHolder {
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
        private ImageView imageCover;
        private LinearLayout linearLike;
        private TextView likeNum;
        /**
         * Post last bound; the like, share, cover and card handlers read it when tapped.
         */
        private MicInfos micInfos;
        /**
         * Built on the first like, share or cover tap and cleared by onBindViewHolder when a
         * different post is bound.
         */
        private CommunityUtils communityUtils;
        private CommunityLikeAdapter likeAdapter;
        private CommunityCommentAdapter commentAdapter;

        public Community1ViewHolder(View itemView) {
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
            imageCover = itemView.findViewById(R.id.image_cover);
            linearLike = itemView.findViewById(R.id.linear_like);
            // Horizontal layout so liker avatars sit in one row; the comment list below uses the
            // default vertical layout.
            LinearLayoutManager manager = new LinearLayoutManager(itemView.getContext());
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerLike.setLayoutManager(manager);
            likeAdapter = new CommunityLikeAdapter();
            recyclerLike.setAdapter(likeAdapter);
            recyclerComment.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            // getAdapterPosition() is read when the reply fires, so the listener gets the row's
            // current position even after items above it moved.
            commentAdapter = new CommunityCommentAdapter((replyId, content) -> {
                if (onCommentListener != null) {
                    onCommentListener.onReplys(getAdapterPosition(), replyId, content);
                }
            });
            recyclerComment.setAdapter(commentAdapter);

            imageLike.setOnClickListener((view) -> {
                // The helper is created lazily with whichever micInfos is bound at the first tap
                // and is kept until the holder is rebound to another post, which clears it.
                if (communityUtils == null)
                    communityUtils = new CommunityUtils(micInfos, itemView.getContext());
                // Read on each tap so the entry added or removed below matches the user signed in
                // at that moment.
                int memberId = ServerConfig.getUserId(itemView.getContext());
                // micPraise calls back either onLike or onDisLike; both update the cached post and
                // the visible row directly, without a rebind.
                communityUtils.micPraise(imageLike, new CommunityUtils.MicPraiseCallBack() {
                    @Override
                    public void onLike(String headPic) {
                        MicInfos.Like item = new MicInfos.Like();
                        item.id = memberId;
                        item.headPic = headPic;
                        if (micInfos.likeUsers == null) {
                            micInfos.likeUsers = new ArrayList<>();
                        }
                        // Keeps at most 10 avatars: with 10 entries the oldest at index 0 is
                        // dropped before appending, so the list stays at 10 while likeNum still
                        // grows, e.g. from 25 to 26.
                        if (micInfos.likeUsers.size() < 10) {
                            micInfos.likeUsers.add(item);
                        } else {
                            micInfos.likeUsers.remove(0);
                            micInfos.likeUsers.add(item);
                        }
                        micInfos.likeNum = micInfos.likeNum + 1;
                        likeNum.setText(micInfos.likeNum + "赞");
                        linearLike.setVisibility(View.VISIBLE);
                        likeAdapter.addList(micInfos.likeUsers);
                    }

                    @Override
                    public void onDisLike(String headPic) {
                        MicInfos.Like item = new MicInfos.Like();
                        item.id = memberId;
                        item.headPic = headPic;
                        // Removes only the first entry whose id matches the current user; breaking
                        // right after remove stops the for-each from iterating a list it just
                        // changed, which standard java.util lists reject with
                        // ConcurrentModificationException.
                        for (MicInfos.Like like : micInfos.likeUsers) {
                            if (like.id == memberId) {
                                micInfos.likeUsers.remove(like);
                                break;
                            }
                        }
                        // The count drops by one whether or not a matching avatar was found, for
                        // example when the user's entry had already left the 10-item list.
                        micInfos.likeNum = micInfos.likeNum - 1;
                        likeNum.setText(micInfos.likeNum + "赞");
                        likeAdapter.addList(micInfos.likeUsers);
                        // Hides the row only when no avatars remain, even if likeNum is still
                        // positive.
                        if (micInfos.likeUsers.size() < 1) {
                            linearLike.setVisibility(View.GONE);
                        }
                    }
                });
            });

            imageShare.setOnClickListener((view) -> {
                if (communityUtils == null)
                    communityUtils = new CommunityUtils(micInfos, itemView.getContext());
                // Shares through the same helper the like button uses, built from the current post
                // if absent.
                communityUtils.shareMic();
            });

            imageCover.setOnClickListener(view -> {
                if (communityUtils == null)
                    communityUtils = new CommunityUtils(micInfos, itemView.getContext());
                // Index 0 matches the single image loaded from the first comma-separated entry.
                communityUtils.showImageBigView(imageCover, null, 0);
            });

            tvComment.setOnClickListener((view) -> {
                if (onCommentListener != null) {
                    // Sends the row's current adapter position to the comment listener.
                    onCommentListener.onComments(getAdapterPosition());
                }
            });
            // A tap elsewhere on the card opens the details screen for the currently bound post,
            // the same target as tapping topic-less content.
            itemView.setOnClickListener((v) -> {
                Intent intent = new Intent(itemView.getContext(), MicroDetailsActivity.class);
                intent.putExtra("mic_id", micInfos.id);
                itemView.getContext().startActivity(intent);
            });
        }
    }
}
