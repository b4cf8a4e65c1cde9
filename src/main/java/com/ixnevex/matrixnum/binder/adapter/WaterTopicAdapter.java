/*
 * Shows topics as a horizontal row of labels, each formatted from a string resource around the
 * topic name, and opens ShortClassActivity for a topic when its label is tapped.
 */
package com.ixnevex.matrixnum.binder.adapter;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.bean.ShortListResp;
import com.ixnevex.matrixnum.ui.activity.ShortClassActivity;

import java.util.ArrayList;
import java.util.List;

public class WaterTopicAdapter extends RecyclerView.Adapter<WaterTopicAdapter.WaterTopicHolder> {
    private List<ShortListResp.Topic> topicList=new ArrayList<ShortListResp.Topic>();

    public WaterTopicAdapter(List<ShortListResp.Topic>list){
        this.topicList=list;
    }

    @NonNull
    @Override
    public WaterTopicHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new WaterTopicHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_water_topic, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull WaterTopicHolder holder, int position) {
        // The topic name fills the format placeholder of matrix_topic_string, read from the item
        // view's resources.
        String topic = String.format(holder.itemView.getResources().getString(R.string.matrix_topic_string),
                topicList.get(position).name);
        holder.tv_topic.setText(topic);
        // The tap reads topicList at the position captured in this bind and passes the topic's id
        // and name with class_type topic, started from the holder's own context.
        holder.itemView.setOnClickListener(view -> {
            Intent intent = new Intent(holder.itemView.getContext(), ShortClassActivity.class);
            intent.putExtra("class_type", "topic");
            intent.putExtra("id", topicList.get(position).id);
            intent.putExtra("title", topicList.get(position).name);
            holder.itemView.getContext().startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        // The list comes straight from the constructor, so a null list throws here.
        return topicList.size();
    }

    class WaterTopicHolder extends RecyclerView.ViewHolder{
        private TextView tv_topic;

        public WaterTopicHolder(View itemView) {
            super(itemView);
            tv_topic=itemView.findViewById(R.id.tv_topic);
        }
    }
}
