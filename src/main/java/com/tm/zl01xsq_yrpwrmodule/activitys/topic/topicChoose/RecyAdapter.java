/*
 * Adapter for picking one topic, using the same header and topic layouts as the topic-add list. A
 * bean of level 1 gets the header layout and any other level gets the topic layout. Topic rows
 * load their picture with Glide and always hide the follow button. Each row is tagged with its
 * position, and a row click opens PictureSelectorActivity with the chosen category id.
 */
package com.tm.zl01xsq_yrpwrmodule.activitys.topic.topicChoose;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.pelnelix.ventures.GlideApp;
import com.pelnelix.ventures.GlideRequest;
import com.tm.zl01xsq_yrpwrmodule.R;
import com.tm.zl01xsq_yrpwrmodule.activitys.others.picture.PictureSelectorActivity;
import com.tm.zl01xsq_yrpwrmodule.activitys.topic.topicAdd.TopicAddsBean;

import java.util.ArrayList;
import java.util.List;

class RecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private Context context;
    /**
     * Owned by the adapter: setList copies the caller's items into it rather than keeping the
     * caller's list.
     */
    private List<TopicAddsBean> list;

    /**
     * The context is used to inflate rows, as the Glide target owner and to start the next
     * activity.
     */
    RecyAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    /**
     * Returns the live backing list, not a copy.
     */
    List<TopicAddsBean> getList() {
        return list;
    }

    /**
     * Replaces every row and rebinds the whole list.
     */
    void setList(List<TopicAddsBean> datas) {
        list.clear();
        list.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Level 1 is a header; Presenter's levels 2 and 3 both use the topic layout.
        return list.get(position).getLevel();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The header is inflated against the parent so its root layout params apply; the topic row
        // uses a null parent, so its root params from XML are not applied.
        if (viewType == 1) {
            ViewHolder1 viewHolder = new ViewHolder1(LayoutInflater.from(context).
                    inflate(R.layout.zl01xsq_yrpwr_topic_add_recy_item1, parent, false));
            return viewHolder;
        } else {
            ViewHolder viewHolder = new ViewHolder(View.inflate(context, R.layout.zl01xsq_yrpwr_topic_add_recy_item, null));
            return viewHolder;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // Header rows only show the bean's name. Topic rows set the follow button GONE on every
        // bind, so it never shows, though it still gets a tag and this listener.
        final TopicAddsBean addsBean = list.get(position);
        if (holder instanceof ViewHolder1) {
            ((ViewHolder1) holder).tvTopicAddRecyItem1.setText(addsBean.getCate_name());
        } else if (holder instanceof ViewHolder) {
            // Calling into on a recycled ImageView replaces any load still pending for it; the 800
            // ms cross-fade runs when the picture arrives.
            GlideRequest<Drawable> request = GlideApp.with(context).load(addsBean.getCate_pic())
                    .transition(DrawableTransitionOptions.withCrossFade(800));
            //请求
            request.into(((ViewHolder) holder).ivTopicAddItem);
            ((ViewHolder) holder).tvTopicAddItemTitle.setText(addsBean.getCate_name());
            ((ViewHolder) holder).tvTopicAddItemName.setText(addsBean.getCate_description());
            ((ViewHolder) holder).ivTopicAddItemBtn.setVisibility(View.GONE);
            // Only the last row hides its divider, and INVISIBLE keeps the space. Both branches
            // run so a recycled holder is reset. The position stored below is the index at this
            // bind and is read back directly in onClick.
            if (position == list.size() - 1) {
                ((ViewHolder) holder).viewTopicAddItem.setVisibility(View.INVISIBLE);
            } else {
                ((ViewHolder) holder).viewTopicAddItem.setVisibility(View.VISIBLE);
            }
            ((ViewHolder) holder).rlTopicAddItem.setTag(R.id.rl_topic_add_item, position);
            ((ViewHolder) holder).rlTopicAddItem.setOnClickListener(this);
            ((ViewHolder) holder).ivTopicAddItemBtn.setTag(R.id.rl_topic_add_item, position);
            ((ViewHolder) holder).ivTopicAddItemBtn.setOnClickListener(this);
        }
    }


    @Override
    public void onClick(View v) {
        // Both clickable views carry an Integer position under this key.
        int position = ((Integer) v.getTag(R.id.rl_topic_add_item));
        // Only row clicks act; a click on the follow button matches neither id and does nothing.
        if (v.getId() == R.id.rl_topic_add_item) {//点击
            Intent intent = new Intent(context, PictureSelectorActivity.class);
            // Passes only the category id, under the "cateid" extra.
            intent.putExtra("cateid", list.get(position).getCate_id());
            context.startActivity(intent);
        }
    }


    /**
     * Caches the views of one topic row so binding does no findViewById lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rlTopicAddItem;
        ImageView ivTopicAddItem;
        TextView tvTopicAddItemTitle;
        TextView tvTopicAddItemName;
        ImageView ivTopicAddItemBtn;
        View viewTopicAddItem;

        ViewHolder(View itemView) {
            super(itemView);
            rlTopicAddItem = itemView.findViewById(R.id.rl_topic_add_item);
            ivTopicAddItem = itemView.findViewById(R.id.iv_topic_add_item);
            tvTopicAddItemTitle = itemView.findViewById(R.id.tv_topic_add_item_title);
            tvTopicAddItemName = itemView.findViewById(R.id.tv_topic_add_item_name);
            ivTopicAddItemBtn = itemView.findViewById(R.id.iv_topic_add_item_btn);
            viewTopicAddItem = itemView.findViewById(R.id.view_topic_add_item);
        }
    }

    /**
     * Caches the single label of a header row.
     */
    class ViewHolder1 extends RecyclerView.ViewHolder {

        TextView tvTopicAddRecyItem1;

        ViewHolder1(View itemView) {
            super(itemView);
            tvTopicAddRecyItem1 = itemView.findViewById(R.id.tv_topic_add_recy_item1);
        }
    }

}
