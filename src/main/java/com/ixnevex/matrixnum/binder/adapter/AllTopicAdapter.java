/*
 * Lists topics, showing each topic's name and participant count. Tapping a row opens
 * ShortClassActivity with class_type "topic", the topic's id and its name as the title. The list
 * comes from the constructor as a reference.
 */
package com.ixnevex.matrixnum.binder.adapter;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.bean.TopicResp;
import com.ixnevex.matrixnum.ui.activity.ShortClassActivity;

import java.util.ArrayList;
import java.util.List;

public class AllTopicAdapter extends RecyclerView.Adapter<AllTopicAdapter.TopicViewHolder> {


    /**
     * The constructor replaces this with the caller's list reference.
     */
    private List<TopicResp> topicResps = new ArrayList<>();

    public AllTopicAdapter(List<TopicResp> topicResps) {
        this.topicResps = topicResps;
    }

    @NonNull
    @Override
    public TopicViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new TopicViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_matrix_all_topic, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TopicViewHolder topicViewHolder, int i) {
        topicViewHolder.title_tv.setText(topicResps.get(i).name);
        // The count is joined to a suffix. For example, num 12 shows "12人参与".
        topicViewHolder.tv_peron_num.setText(topicResps.get(i).num + "人参与");
        // The extras are read from topicResps at tap time, using the position captured at bind.
        topicViewHolder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(topicViewHolder.itemView.getContext(), ShortClassActivity.class);
            // The "topic" class_type travels with the topic's id and with its name, sent as
            // "title".
            intent.putExtra("class_type", "topic");
            intent.putExtra("id", topicResps.get(i).id);
            intent.putExtra("title", topicResps.get(i).name);
            topicViewHolder.itemView.getContext().startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return topicResps.size();
    }

    class TopicViewHolder extends RecyclerView.ViewHolder {
        private ImageView image_icon_topic;
        private TextView title_tv;
        private TextView tv_peron_num;

        public TopicViewHolder(View view) {
            super(view);
            image_icon_topic = view.findViewById(R.id.image_icon_topic);
            title_tv = view.findViewById(R.id.title_tv);
            tv_peron_num = view.findViewById(R.id.tv_peron_num);


        }
    }
}
