/*
 * Lists either group names or topic names, one text row per item, and forwards row taps by
 * position. The type string picks the source list in both getItemCount and onBindViewHolder:
 * "circle" reads groupRespList and any other value reads topicRespList. The single-list
 * constructor leaves type at its "circle" default, so it shows groups, while the two-argument one
 * shows topics unless given "circle".
 */
package com.ixnevex.matrixnum.binder.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.bean.GroupResp;
import com.ixnevex.matrixnum.bean.TopicResp;

import java.util.ArrayList;
import java.util.List;

public class CircleOrTopicAdapter extends RecyclerView.Adapter<CircleOrTopicAdapter.CircleTopicViewHolder> {

    private List<TopicResp> topicRespList = new ArrayList<>();
    private List<GroupResp> groupRespList = new ArrayList<>();
    private OnItemCliclListener onItemCliclListener;
    private String type = "circle";

    public void setOnItemCliclListener(OnItemCliclListener onItemCliclListener) {
        this.onItemCliclListener = onItemCliclListener;
    }

    /**
     * Only this constructor sets type; the group list stays the empty default, so passing "circle"
     * here gives a count of zero.
     */
    public CircleOrTopicAdapter(List<TopicResp> topicRespList, String type) {
        this.topicRespList = topicRespList;
        this.type = type;
    }

    public CircleOrTopicAdapter(List<GroupResp> groupRespList) {
        this.groupRespList = groupRespList;
    }

    @NonNull
    @Override
    public CircleTopicViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new CircleTopicViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_circle_topic_layout, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CircleTopicViewHolder viewHolder, int i) {
        // Both branches set the icon visible, so a recycled row always shows it; only the source
        // of the title differs.
        if ("circle".equals(type)) {
            viewHolder.image_icon.setVisibility(View.VISIBLE);
            viewHolder.tvTitle.setText(groupRespList.get(i).name);

        } else {
            viewHolder.image_icon.setVisibility(View.VISIBLE);
            viewHolder.tvTitle.setText(topicRespList.get(i).name);
        }

        // Reports the bind-time position, which the listener must apply to the same list this
        // adapter reads for the current type.
        viewHolder.itemView.setOnClickListener(view -> {
            if (onItemCliclListener != null) {
                onItemCliclListener.ItemListener(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return "circle".equals(type) ? groupRespList.size() : topicRespList.size();
    }

    class CircleTopicViewHolder extends RecyclerView.ViewHolder {
        private ImageView image_icon;
        private TextView tvTitle;

        public CircleTopicViewHolder(@NonNull View itemView) {
            super(itemView);
            image_icon = itemView.findViewById(R.id.image_icon);
            tvTitle = itemView.findViewById(R.id.tv_title);
        }
    }

    public interface OnItemCliclListener {
        void ItemListener(int pos);
    }
}
