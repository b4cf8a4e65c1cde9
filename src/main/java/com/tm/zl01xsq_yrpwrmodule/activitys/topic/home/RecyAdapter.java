/*
 * Adapter for the topic grid: it shows at most seven topic cells plus one trailing cell. When more
 * than seven topics exist, that cell is the more cell; otherwise it is the add cell. `Presenter`
 * fills it with `setList` when a grid response arrives. The adapter is the click listener of every
 * cell and finds the tapped index from a tag set during binding.
 */
package com.tm.zl01xsq_yrpwrmodule.activitys.topic.home;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.pelnelix.ventures.GlideApp;
import com.tm.zl01xsq_yrpwrmodule.R;
import com.tm.zl01xsq_yrpwrmodule.activitys.topic.topicAdd.TopicAddActivity;
import com.tm.zl01xsq_yrpwrmodule.activitys.topic.topics.TopicsActivity;

import java.util.ArrayList;
import java.util.List;

class RecyAdapter extends RecyclerView.Adapter<RecyAdapter.ViewHolder> implements View.OnClickListener {
    private List<TopicGridBean> list;
    private Context context;

    RecyAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    List<TopicGridBean> getList() {
        return list;
    }

    /**
     * Copies the given elements into this adapter's own list and redraws the whole grid.
     */
    void setList(List<TopicGridBean> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // 10 topics give 8 cells (7 topics and the more cell), 3 topics give 4 cells (3 topics and
        // the add cell), and an empty list gives only the add cell.
        if (list.size() > 7) return 8;
        return list.size() + 1;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = View.inflate(context, R.layout.zl01xsq_yrpwr_topic_recy_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // A topic cell shows its picture and name; the second image view stays hidden but keeps
        // its space.
        if (i < list.size() && i < 7) {
            viewHolder.ivTopicRecyItem.setVisibility(View.VISIBLE);
            viewHolder.ivTopicRecyItem1.setVisibility(View.INVISIBLE);
            GlideApp.with(context)
                    .load(list.get(i).getCate_pic())
                    .transition(DrawableTransitionOptions.withCrossFade(800))
                    .into(viewHolder.ivTopicRecyItem);
            viewHolder.tvTopicRecyItem.setText(list.get(i).getCate_name());
        } else {
            viewHolder.ivTopicRecyItem.setVisibility(View.INVISIBLE);
            viewHolder.ivTopicRecyItem1.setVisibility(View.VISIBLE);
            // The trailing cell shows the more icon when topics overflow the seven slots, else the
            // add icon.
            if (list.size() > 7) {
                GlideApp.with(context)
                        .load(R.drawable.zl01xsq_yrpwr_pic_topic_more)
                        .transition(DrawableTransitionOptions.withCrossFade(800))
                        .into(viewHolder.ivTopicRecyItem1);
                viewHolder.tvTopicRecyItem.setText("查看更多");
            } else {
                GlideApp.with(context)
                        .load(R.drawable.zl01xsq_yrpwr_pic_topic_add)
                        .transition(DrawableTransitionOptions.withCrossFade(800))
                        .into(viewHolder.ivTopicRecyItem1);
                viewHolder.tvTopicRecyItem.setText("添加话题");
            }
        }
        // The bound index is stored under the cell's id as key, so the shared `onClick` knows
        // which cell was tapped.
        viewHolder.clTopicRecyItem.setTag(R.id.cl_topic_recy_item, i);
        viewHolder.clTopicRecyItem.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The tag is read before the id check; only views bound in `onBindViewHolder` carry it.
        int position = (int) view.getTag(R.id.cl_topic_recy_item);
        if (view.getId() == R.id.cl_topic_recy_item) {
            // The add cell has position == list.size(); with more than 7 topics the more cell sits
            // at index 7. Both open the list of all topics.
            if (position == list.size() || position == 7) {
                context.startActivity(new Intent(context, TopicAddActivity.class));
            } else {
                Intent intent = new Intent(context, TopicsActivity.class);
                intent.putExtra("catename", list.get(position).getCate_name());
                intent.putExtra("cateid", list.get(position).getCate_id());
                context.startActivity(intent);
            }
        }
    }

    /**
     * Caches the cell's container, topic image, trailing-cell image and label, so binding needs no
     * view lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout clTopicRecyItem;
        ImageView ivTopicRecyItem;
        ImageView ivTopicRecyItem1;
        TextView tvTopicRecyItem;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            clTopicRecyItem = itemView.findViewById(R.id.cl_topic_recy_item);
            ivTopicRecyItem = itemView.findViewById(R.id.iv_topic_recy_item);
            ivTopicRecyItem1 = itemView.findViewById(R.id.iv_topic_recy_item1);
            tvTopicRecyItem = itemView.findViewById(R.id.tv_topic_recy_item);
        }
    }
}
