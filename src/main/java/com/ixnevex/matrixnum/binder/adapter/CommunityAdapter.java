/*
 * Builds a two-row page: row 0 is a horizontal strip of groups, and row 1 is a horizontal strip of
 * topics with a link that opens AllTopicActivity. The item count is the fixed header count of 2
 * and getItemViewType singles out only position 0, so list sizes never change the count.
 * setGroupList and setTopicList only swap references. Rows pick up new data when next bound, and
 * each bind creates a fresh child adapter for a non-empty list.
 */
package com.ixnevex.matrixnum.binder.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.bean.ShortListResp;
import com.ixnevex.matrixnum.ui.activity.AllTopicActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 瀑布流
 */

public class CommunityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Serves as the whole item count, so the page always has two rows.
     */
    private int mHeaderCount = 2;
    private List<ShortListResp.Group> groupList = new ArrayList<>();
    private List<ShortListResp.Topic> topicList = new ArrayList<>();

    //item类型
    public static final int ITEM_TYPE_HEADER = 0;
    public static final int ITEM_TYPE_TOPIC = 1;

    public CommunityAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Stores the reference without notifying; the caller must refresh the adapter for the strip to
     * change.
     */
    public void setGroupList(List<ShortListResp.Group> groupList) {
        this.groupList = groupList;
    }

    public void setTopicList(List<ShortListResp.Topic> topicList) {
        this.topicList = topicList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Any type other than the header, which here means position 1, gets the topic layout.
        if (viewType == ITEM_TYPE_HEADER) {
            return new HeadViewHolder(mLayoutInflater.inflate(R.layout.item_matrix_water_head_layout, viewGroup, false));
        } else {
            return new TopicViewHolder(mLayoutInflater.inflate(R.layout.item_matrix_water_topic_layout, viewGroup, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof HeadViewHolder) {
            // With a null or empty list, the row's inner RecyclerView gets no new adapter on this
            // bind.
            if (groupList != null && !groupList.isEmpty()) {
                HeadViewHolder headViewHolder = (HeadViewHolder) viewHolder;
                headViewHolder.agencyAdapter = new ShortAgencyAdapter(groupList);
                headViewHolder.recyclerView.setAdapter(headViewHolder.agencyAdapter);
            }
        } else {
            if (topicList != null && !topicList.isEmpty()) {
                TopicViewHolder holder = (TopicViewHolder) viewHolder;
                // A new child adapter is made on every bind, so the strip reflects the current
                // topicList reference; the link's click handler is also set only when topics
                // exist.
                holder.waterTopicAdapter = new WaterTopicAdapter(topicList);
                holder.recyclerView.setAdapter(holder.waterTopicAdapter);
                holder.tv_more.setOnClickListener(v -> {
                    Intent intent = new Intent(mContext, AllTopicActivity.class);
                    mContext.startActivity(intent);
                });
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (mHeaderCount != 0 && position == 0) {
            return ITEM_TYPE_HEADER;
        } else {
            return ITEM_TYPE_TOPIC;
        }
    }

    @Override
    public int getItemCount() {
        return mHeaderCount;
    }

    //头部机构
    class HeadViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView recyclerView;
        private ShortAgencyAdapter agencyAdapter;

        public HeadViewHolder(@NonNull View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.head_recycler);
            // Both holders give their inner list a horizontal LinearLayoutManager built on the
            // adapter's context.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(linearLayoutManager);
        }
    }

    //热门话题
    class TopicViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView recyclerView;
        private WaterTopicAdapter waterTopicAdapter;
        private TextView tv_more;

        public TopicViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_more = itemView.findViewById(R.id.tv_more);
            recyclerView = itemView.findViewById(R.id.recycler_topic);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(linearLayoutManager);
        }
    }
}
