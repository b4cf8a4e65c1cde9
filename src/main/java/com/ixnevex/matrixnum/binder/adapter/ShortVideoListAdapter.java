/*
 * Feeds a two-column staggered grid of short videos that starts with two fixed rows: a horizontal
 * list built from groupList at position 0 and a horizontal topic list at position 1, followed by
 * one cover card per VideoItem. getItemViewType picks the row kind from the position,
 * onCreateViewHolder inflates the matching layout and onBindViewHolder fills it, shifting content
 * positions down by mHeaderCount to index videoItemList. onViewAttachedToWindow makes both top
 * rows span the full grid width. The video list is replaced wholesale by addList, while the group
 * list, topic list and page number are set separately and only show up on the next bind.
 */
package com.ixnevex.matrixnum.binder.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.bean.ShortListResp;
import com.ixnevex.matrixnum.bean.VideoItem;
import com.ixnevex.matrixnum.ui.activity.AllTopicActivity;
import com.ixnevex.matrixnum.ui.activity.ShortClassActivity;
import com.ixnevex.matrixnum.utils.GlideUtils;
import com.ixnevex.matrixnum.utils.JumpUtils;
import com.pelbelio.news.mobile.live_xm.util.RoundedCornersTransform;
import com.ixnevex.matrixnum.utils.Track;
import com.ixnevex.matrixnum.utils.UITools;

import java.util.ArrayList;
import java.util.List;

public class ShortVideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // item type
    public static final int ITEM_TYPE_HEADER = 0;
    public static final int ITEM_TYPE_TOPIC = 1;
    public static final int ITEM_TYPE_CONTENT = 2;

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Holds the same list object the constructor receives, so addList's clear and addAll also
     * change the caller's list.
     */
    private List<VideoItem> videoItemList = new ArrayList<>();
    private List<ShortListResp.Group> groupList=new ArrayList<ShortListResp.Group>();
    /**
     * No shown code changes it, so positions 0 and 1 are the two top rows and a video's index is
     * its position minus 2.
     */
    private int mHeaderCount = 2;//头部View个数
    private List<ShortListResp.Topic> topicList=new ArrayList<ShortListResp.Topic>();
    /**
     * Page number passed to JumpUtils when a card is tapped; set through setmPage or addList.
     */
    private int mPage=1;

    private RoundedCornersTransform transform;
    private RequestOptions requestOptions;

    /**
     * Width in pixels of one grid column, used to derive each cover's height; computed once in the
     * constructor from the screen width.
     */
    private int ItemWidth;

    public void setmPage(int page){this.mPage=page;}

    /**
     * Replaces the list behind the top row without notifying; the row picks it up when it is next
     * bound.
     */
    public void setGroupList(List<ShortListResp.Group> list){
        this.groupList=list;
    }

    public void setTopicList(List<ShortListResp.Topic> list){
        this.topicList=list;
    }

    public ShortVideoListAdapter(Context context, List<VideoItem> videoItems) {
        mContext = context;
        videoItemList = videoItems;
        mLayoutInflater = LayoutInflater.from(mContext);
        // Used only for covers at least as tall as they are wide, rounding just the top corners
        // with a 16 dp radius.
        transform = new RoundedCornersTransform(mContext,
                UITools.dip2px(mContext, 16), RoundedCornersTransform.CornerType.TOP);
        requestOptions = new RequestOptions().transform(transform);

        // 24 dp is taken off the screen width before halving, e.g. a 1080 px screen where 24 dp
        // comes to 72 px gives ItemWidth (1080 - 72) / 2 = 504.
        int itemWidth = UITools.dip2px(mContext, 24);
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = wm.getDefaultDisplay().getWidth();
        ItemWidth = (screenWidth - itemWidth) / 2;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // The cast applies only when the RecyclerView uses a StaggeredGridLayoutManager; with any
        // other layout manager nothing changes.
        int position = holder.getAdapterPosition();
        if (position == 0 || position == 1) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only the three types from getItemViewType arrive here; header and topic return directly,
        // content goes through viewHolder.
        RecyclerView.ViewHolder viewHolder=null;
        if (viewType ==ITEM_TYPE_HEADER) {
            View headView = mLayoutInflater.inflate(R.layout.item_matrix_water_head_layout,parent,false);
            return new HeadViewHolder(headView);
        }else if (viewType == ITEM_TYPE_TOPIC) {
            View topicView = mLayoutInflater.inflate(R.layout.item_matrix_water_topic_layout,parent,false);
            return new TopicViewHolder(topicView);
        }
        else if(viewType == ITEM_TYPE_CONTENT){
            View mView = mLayoutInflater.inflate(R.layout.item_matrix_short_water,parent,false);
            viewHolder=new WaterViewHolder(mView);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeadViewHolder) {
            // With no groups the holder is left as it is and no adapter is set on its nested list.
            if(groupList==null || groupList.isEmpty()){
                return;
            }
            HeadViewHolder headViewHolder = (HeadViewHolder) holder;
            // A fresh nested adapter is built on every bind, so the row reflects groupList as it
            // is at that moment.
            headViewHolder.agencyAdapter = new ShortAgencyAdapter(groupList);
            headViewHolder.recyclerView.setAdapter(headViewHolder.agencyAdapter);
        }else if (holder instanceof  TopicViewHolder) {
            if(topicList==null || topicList.isEmpty()){
                return;
            }
            TopicViewHolder topicViewHolder = (TopicViewHolder) holder;
            topicViewHolder.waterTopicAdapter = new WaterTopicAdapter(topicList);
            topicViewHolder.recyclerView.setAdapter(topicViewHolder.waterTopicAdapter);
            //更多Topic
            topicViewHolder.tv_more.setOnClickListener(view -> {

                Intent intent=new Intent(mContext, AllTopicActivity.class);
                mContext.startActivity(intent);
            });
        }
        else {
            WaterViewHolder waterViewHolder = (WaterViewHolder) holder;
            // Content rows start after the two top rows, so position 2 reads index 0; the same
            // index is stored as the card's tag.
            VideoItem videoItem = videoItemList.get(position - mHeaderCount);
            waterViewHolder.itemView.setTag(position - mHeaderCount);
            if (videoItem != null) {
                // 视频打点
                Track.showItem(videoItem.getId());
                double w = 0;
                double h = 0;
                // The cover height is computed only while coverHeight is 0 and is then cached on
                // the VideoItem; Double.parseDouble throws on width or height text that is not a
                // number.
                if (!TextUtils.isEmpty(videoItem.getVideo_width())
                        && !TextUtils.isEmpty(videoItem.getVideo_height())) {
                    w = Double.parseDouble(videoItem.getVideo_width());
                    h = Double.parseDouble(videoItem.getVideo_height());
                    if (videoItem.coverHeight == 0) {
                        double f = 16d / 9d;
                        // Only strictly wider videos use 16:9; square and portrait use 9:16, so a
                        // 504 px column gives 504 / (16/9) = 283 px or 504 / (9/16) = 896 px.
                        if (w > h) {
                            f = 16d / 9d;
                        } else {
                            f = 9d / 16d;
                        }
                        videoItem.coverHeight = (int) (ItemWidth / f);
                    }
                } else {
                    // Without both dimensions the card falls back to the 16:9 height, 283 px for a
                    // 504 px column.
                    if (videoItem.coverHeight == 0) {
                        double f = 16d / 9d;
                        videoItem.coverHeight = (int) (ItemWidth / f);
                    }
                }
                // The cover frame takes the cached height, so each card has its final size before
                // the image arrives.
                ViewGroup.LayoutParams layoutParams = waterViewHolder.frameLayout.getLayoutParams();
                layoutParams.height = videoItem.coverHeight;
                waterViewHolder.frameLayout.setLayoutParams(layoutParams);
                // Wider-than-tall covers, such as 504 by 283, load unchanged; square or taller
                // ones get the rounded-top transform.
                if(ItemWidth > videoItem.coverHeight) {
                    Glide.with(mContext)
                            .load(videoItem.getVideo_img())
                            .into(waterViewHolder.ivCover);
                }else {
                    Glide.with(mContext)
                            .load(videoItem.getVideo_img())
                            .apply(requestOptions)
                            .into(waterViewHolder.ivCover);
                }
                GlideUtils.loadCircleImage(mContext, videoItem.getMatrix_img(), waterViewHolder.ivUserIcon);
                waterViewHolder.tvPlayNum.setText(videoItem.getScan_num() + "次播放");
                // Hidden first so a recycled card that showed an address does not keep it when
                // this item has none.
                waterViewHolder.tvAddress.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(videoItem.getPosition())) {
                    waterViewHolder.tvAddress.setText(videoItem.getPosition());
                    waterViewHolder.tvAddress.setVisibility(View.VISIBLE);
                }
                // Only titles with a topic get a click listener; a holder without a topic has any
                // earlier listener removed.
                if (!TextUtils.isEmpty(videoItem.getTopic_name())) {
                    waterViewHolder.tvTitle.setText(UITools.getSpannableString(mContext, videoItem.getName(), videoItem.getTopic_name()));
                        // The tap opens ShortClassActivity as a topic class with the topic's id
                        // and name, started from the card's own context.
                        waterViewHolder.tvTitle.setOnClickListener(v -> {
                            Intent intent = new Intent(mContext, ShortClassActivity.class);
                            intent.putExtra("class_type", "topic");
                            intent.putExtra("id", videoItem.getTopic_id());
                            intent.putExtra("title", videoItem.getTopic_name());
                            holder.itemView.getContext().startActivity(intent);
                        });

                } else {
                    waterViewHolder.tvTitle.setText(videoItem.getName());
                    waterViewHolder.tvTitle.setOnClickListener(null);
                    // setOnClickListener makes a view clickable even when given null, so clickable
                    // is switched off afterwards.
                    waterViewHolder.tvTitle.setClickable(false);
                }
                // mPage is read inside the lambda, so the page passed is the one current at tap
                // time, not at bind time.
                waterViewHolder.itemView.setOnClickListener(view -> JumpUtils.Jump2ShortList(mContext, videoItem.getId(), 4, 1, 1,mPage));
            }
        }

    }

    @Override
    public int getItemViewType(int position) {
        // With mHeaderCount at 2, position 0 is the group row, 1 the topic row and 2 onward are
        // videos.
        if (mHeaderCount!= 0 && position == 0) {
            return ITEM_TYPE_HEADER;
        } else if (mHeaderCount > 1 && position == 1) {
            return ITEM_TYPE_TOPIC;
        } else {
            return ITEM_TYPE_CONTENT;
        }
    }

    @Override
    public int getItemCount() {
        // The two top rows are counted even when groupList or topicList is empty, so they keep
        // positions 0 and 1.
        return videoItemList.size() + mHeaderCount;
    }

    /**
     * 刷新加载更多
     *
     * @param items
     */
    public void addList(List<VideoItem> items, int page) {
        int lastPosition = getItemCount();
        // The list is replaced rather than appended to, so after the call only the videos in items
        // are shown.
        videoItemList.clear();
        videoItemList.addAll(items);
        mPage=page;
        // Every page redraws everything, since the whole list is replaced.
        if(mPage==1){
            notifyDataSetChanged();
        }else {
            notifyDataSetChanged();
        }

    }

    /**
     * Views of one video card; frameLayout is the cover container whose height onBindViewHolder
     * sets.
     */
    class WaterViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivCover;
        private TextView tvPlayNum;
        private TextView tvAddress;
        private TextView tvTitle;
        private ImageView ivUserIcon;
        private FrameLayout frameLayout;

        public WaterViewHolder(View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.image_cover);
            tvPlayNum = itemView.findViewById(R.id.play_num);
            ivUserIcon = itemView.findViewById(R.id.image_user_icon);
            tvAddress = itemView.findViewById(R.id.tv_address);
            tvTitle = itemView.findViewById(R.id.tv_title);
            frameLayout = itemView.findViewById(R.id.frame_image_bg);

        }
    }

    /**
     * The nested list scrolls horizontally; its adapter is attached at bind time.
     */
    class HeadViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView recyclerView;
        private ShortAgencyAdapter agencyAdapter;



        public HeadViewHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.head_recycler);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(linearLayoutManager);
        }

    }

    /**
     * Same horizontal setup as the group row, plus the more-topics label that binding wires to
     * AllTopicActivity.
     */
    class TopicViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView recyclerView;
        private TextView tv_more;
        private WaterTopicAdapter waterTopicAdapter;


        public TopicViewHolder(View itemView) {
            super(itemView);
            tv_more = itemView.findViewById(R.id.tv_more);
            recyclerView = itemView.findViewById(R.id.recycler_topic);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(linearLayoutManager);
        }
    }
}
