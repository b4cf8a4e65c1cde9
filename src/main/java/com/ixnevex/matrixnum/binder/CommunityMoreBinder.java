/*
 * Fills one community post row from a MicInfos item and routes its taps. onBindViewHolder writes
 * the item into the views and nested adapters and stores it on the holder. The holder constructor
 * runs once per holder: it sets up the like, comment and 3-column image lists and installs click
 * handlers that read the stored item at tap time. Like and share go through a CommunityUtils
 * helper built on first tap. Comment and reply taps go to the OnCommentListener with the row's
 * adapter position. Like results change the stored MicInfos in place and then refresh the like
 * row.
 */
package com.ixnevex.matrixnum.binder;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.bean.MicInfos;
import com.ixnevex.matrixnum.binder.adapter.CommunityCommentAdapter;
import com.ixnevex.matrixnum.binder.adapter.CommunityImage9Adapter;
import com.ixnevex.matrixnum.binder.adapter.CommunityLikeAdapter;
import com.ixnevex.matrixnum.config.ServerConfig;
import com.ixnevex.matrixnum.config.callBack.OnCommentListener;
import com.ixnevex.matrixnum.ui.activity.MicroDetailsActivity;
import com.ixnevex.matrixnum.ui.activity.ShortClassActivity;
import com.ixnevex.matrixnum.utils.CommunityUtils;
import com.ixnevex.matrixnum.utils.GlideUtils;
import com.ixnevex.matrixnum.utils.UITools;

import java.util.ArrayList;
import java.util.Iterator;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 圈子 + 更多
 */
public class CommunityMoreBinder extends ItemViewBinder<MicInfos, CommunityMoreBinder.CommunityMoreViewHolder> {
    private OnCommentListener onCommentListener;

    public CommunityMoreBinder(OnCommentListener onCommentListener) {
        this.onCommentListener = onCommentListener;
    }

    @NonNull
    @Override
    protected CommunityMoreViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself; attaching
        // here too would give the view a parent twice.
        return new CommunityMoreViewHolder(layoutInflater.inflate(R.layout.item_matrix_community_more_layout, viewGroup, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull final CommunityMoreViewHolder holder, @NonNull final MicInfos item) {
        // The click handlers are wired once in the constructor, so they read the item from the
        // holder rather than from this call.
        holder.micInfos = item;
        holder.communityUtils = null;
        GlideUtils.loadCircleImage(holder.itemView.getContext(), item.headPic, holder.imageUserHead);
        holder.tvUserName.setText(item.memberName);
        holder.tvTime.setText(item.createTime);

        if (!TextUtils.isEmpty(item.topicName)) {
            //有话题名称
            holder.tvContent.setText(UITools.getSpannableString(holder.itemView.getContext(), item.content, item.topicName));
        } else {
            //无话题名称
            holder.tvContent.setText(item.content);
        }

        //内容点击事件
        holder.tvContent.setOnClickListener(v -> {
            // This lambda captures the item from this bind. A post with any non-empty topic name
            // opens the topic listing from a tap anywhere on the text. Only posts without a topic
            // open the detail page.
            Intent intent;
            //点了话题名称
            if (!TextUtils.isEmpty(item.topicName)) {
                intent = new Intent(holder.itemView.getContext(), ShortClassActivity.class);
                intent.putExtra("class_type", "topic");
                intent.putExtra("id", item.topicId);
                intent.putExtra("title", item.topicName);
                holder.itemView.getContext().startActivity(intent);
            } else {
                //点击内容
                intent = new Intent(holder.itemView.getContext(), MicroDetailsActivity.class);
                intent.putExtra("mic_id", item.id);
                holder.itemView.getContext().startActivity(intent);
            }
        });

        if (!TextUtils.isEmpty(item.address)) {
            holder.tvAddr.setText(item.address);
            holder.tvAddr.setVisibility(View.VISIBLE);
        } else {
            holder.tvAddr.setVisibility(View.GONE);
        }
        // The count and the avatar list must both be non-empty. likeNum 3 with a null likeUsers
        // hides the area, while likeNum 5 with avatars shows "5赞".
        if (item.likeNum > 0 && item.likeUsers != null && item.likeUsers.size() > 0) {
            holder.likeNum.setText(item.likeNum + "赞");
            holder.linearLike.setVisibility(View.VISIBLE);
        } else {
            holder.linearLike.setVisibility(View.GONE);
        }

        // Splitting on commas gives one entry per image. The grid adapter receives them only when
        // there are more than three: "a,b,c,d" gives 4 and is passed on, while "a,b" gives 2 and
        // leaves the adapter as it was. An empty string still splits into one empty entry.
        String[] imgs = item.img.split(",");
        if (imgs.length > 3) {
            holder.image9Adapter.addItems(imgs);
        }
        if (item.likeUsers != null && item.likeUsers.size() > 0) {
            holder.likeAdapter.addList(item.likeUsers);
        }
        if (item.commentsList != null && item.commentsList.size() > 0) {
            holder.commentAdapter.addList(item.commentsList);
            holder.recyclerComment.setVisibility(View.VISIBLE);
        } else {
            holder.recyclerComment.setVisibility(View.GONE);
        }
        // Only isLike == 1 selects the liked heart; 0 or any other value selects the plain one.
        if (item.isLike == 1) {
            holder.imageLike.setImageResource(R.mipmap.ic_matrix_iv_heart_like);
        } else {
            holder.imageLike.setImageResource(R.mipmap.matrix_media_iv_heart);
        }
    }

    /**
     * Non-static, so its handlers read the enclosing binder's onCommentListener. Each nested list
     * gets its adapter once here, and later binds only feed data into it.
     */
    class CommunityMoreViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageUserHead; //用户头像
        private TextView tvUserName; //用户名称
        private TextView tvTime; //发布时间
        private TextView tvContent; //圈子内容
        private TextView tvAddr; //地址
        private TextView likeNum; //点赞数量
        private RecyclerView recyclerLike; //点赞列表
        private RecyclerView recyclerComment; //评论列表
        private TextView tvComment; //我要评论
        private ImageView imageShare; //分享
        private ImageView imageLike; //点赞
        private RecyclerView recyclerImage9;
        private LinearLayout linearLike; //点赞区域

        /**
         * Null until the first like or share tap on the current item; both handlers then build it
         * from micInfos and reuse it.
         */
        private CommunityUtils communityUtils; //圈子工具类
        private MicInfos micInfos; //圈子bean
        private CommunityImage9Adapter image9Adapter;
        private CommunityLikeAdapter likeAdapter;
        private CommunityCommentAdapter commentAdapter;

        public CommunityMoreViewHolder(View view) {
            super(view);
            imageUserHead = view.findViewById(R.id.image_user_head);
            tvUserName = view.findViewById(R.id.tv_user_name);
            tvTime = view.findViewById(R.id.tv_time);
            tvContent = view.findViewById(R.id.tv_content);
            tvAddr = view.findViewById(R.id.tv_addr);
            likeNum = view.findViewById(R.id.like_num);
            recyclerLike = view.findViewById(R.id.recycler_like);
            recyclerComment = view.findViewById(R.id.recycler_comment);
            tvComment = view.findViewById(R.id.tv_comment);
            imageShare = view.findViewById(R.id.image_share);
            imageLike = view.findViewById(R.id.image_like);
            recyclerImage9 = view.findViewById(R.id.recycler_image9);
            linearLike = view.findViewById(R.id.linear_like);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(view.getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerLike.setLayoutManager(linearLayoutManager);
            likeAdapter = new CommunityLikeAdapter();
            recyclerLike.setAdapter(likeAdapter);

            recyclerComment.setLayoutManager(new LinearLayoutManager(view.getContext()));
            // A reply tap in the comment list is passed up with its id and text plus
            // getAdapterPosition(). That position is RecyclerView.NO_POSITION (-1) if the row has
            // no position at that moment.
            commentAdapter = new CommunityCommentAdapter((replyId, replyText) -> {
                if (onCommentListener != null) {
                    onCommentListener.onReplys(getAdapterPosition(), replyId, replyText);
                }
            });
            recyclerComment.setAdapter(commentAdapter);

            ViewGroup.LayoutParams layoutParams = recyclerImage9.getLayoutParams();
            // The grid is narrowed to the window width minus 178dp. For a 1080px window at density
            // 3, 178dp is about 534px, so the grid is about 546px wide, or about 182px for each of
            // its 3 columns.
            layoutParams.width = UITools.getWindowWidth(view.getContext()) - UITools.dip2px(view.getContext(), 178);
            recyclerImage9.setLayoutParams(layoutParams);
            recyclerImage9.setLayoutManager(new GridLayoutManager(view.getContext(), 3));
            image9Adapter = new CommunityImage9Adapter();
            recyclerImage9.setAdapter(image9Adapter);

            //点赞
            imageLike.setOnClickListener(v -> {
                // Created lazily from the bound item. It is cleared when the holder is
                // rebound, so it always acts on the post bound most recently.
                if (communityUtils == null) {
                    communityUtils = new CommunityUtils(micInfos, view.getContext());
                }
                // Read at tap time and captured by both callbacks: onLike tags the new entry with
                // it, and onDisLike searches the list for it.
                final int memberId = ServerConfig.getUserId(view.getContext());

                communityUtils.micPraise(imageLike, new CommunityUtils.MicPraiseCallBack() {
                    @Override
                    public void onLike(String headPic) {
                        MicInfos.Like like = new MicInfos.Like();
                        like.id = memberId;
                        like.headPic = headPic;
                        //点赞
                        if (micInfos.likeUsers == null) {
                            micInfos.likeUsers = new ArrayList<>();
                        }
                        // Caps the avatar list at 10. Below 10 the entry is appended; at 10, index
                        // 0 is dropped first, so the list stays at 10. A list that arrived longer
                        // than 10 keeps its length.
                        if (micInfos.likeUsers.size() < 10) {
                            micInfos.likeUsers.add(like);
                        } else {
                            micInfos.likeUsers.remove(0);
                            micInfos.likeUsers.add(like);
                        }
                        // The count moves apart from the list, so after the cap it can exceed the
                        // avatars shown, for example 12 likes with 10 avatars.
                        micInfos.likeNum++;
                        likeNum.setText(micInfos.likeNum + "赞");
                        likeAdapter.addList(micInfos.likeUsers);
                        linearLike.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onDisLike(String headPic) {
                        MicInfos.Like like = new MicInfos.Like();
                        like.id = memberId;
                        like.headPic = headPic;
                        //取消点赞
                        Iterator<MicInfos.Like> likes = micInfos.likeUsers.iterator();
                        while (likes.hasNext()) {
                            MicInfos.Like mLike = likes.next();
                            if (mLike.id == memberId) {
                                micInfos.likeUsers.remove(mLike);
                                break;
                            }
                        }
                        // The count drops by one whether or not an entry matched; 3 becomes 2 and
                        // shows "2赞".
                        micInfos.likeNum--;
                        likeNum.setText(micInfos.likeNum + "赞");
                        likeAdapter.addList(micInfos.likeUsers);
                        // Visibility follows the avatar list, not the count: the area hides only
                        // when no avatars remain.
                        if (micInfos.likeUsers.size() < 1) {
                            linearLike.setVisibility(View.GONE);
                        }
                    }
                });

            });
            //分享
            imageShare.setOnClickListener(v -> {
                if (communityUtils == null) {
                    communityUtils = new CommunityUtils(micInfos, view.getContext());
                }
                communityUtils.shareMic();
            });
            //评论
            tvComment.setOnClickListener(v -> {
                if (onCommentListener != null) {
                    onCommentListener.onComments(getAdapterPosition());
                }
            });

            //进入详情
            view.setOnClickListener(v -> {
                // Reads the holder's micInfos at tap time, so it opens the most recently bound
                // post under the same "mic_id" key the content click uses.
                Intent intent = new Intent(view.getContext(), MicroDetailsActivity.class);
                intent.putExtra("mic_id", micInfos.id);
                view.getContext().startActivity(intent);
            });
        }
    }
}
