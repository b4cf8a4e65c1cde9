/*
 * Adapter for a single RecyclerView that shows section header rows and topic rows. The view type
 * of each row is the bean's level: level 1 gets the header layout and every other level gets the
 * topic layout. Topic rows load their picture with Glide. Every topic row and its follow button
 * get the row's bean as a tag and this adapter as their click listener, so onClick reads the bean
 * back from the clicked view. A row click opens TopicsActivity. A follow click opens the login
 * screen when no member is logged in, and otherwise passes the category id to the registered
 * OnClickListener.
 */
package com.tm.zl01xsq_yrpwrmodule.activitys.topic.topicAdd;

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
import com.tm.zl01xsq_yrpwrmodule.activitys.main.MainFragment;
import com.tm.zl01xsq_yrpwrmodule.activitys.topic.topics.TopicsActivity;

import java.util.ArrayList;
import java.util.List;

class RecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private Context context;
    /**
     * Owned by the adapter: setList and changeList copy the given items into it rather than
     * keeping the caller's list, so later changes to the caller's list don't reach the adapter.
     */
    private List<TopicAddsBean> list;

    RecyAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    /**
     * Returns the live backing list, not a copy; edits made through it show only after a notify
     * call.
     */
    List<TopicAddsBean> getList() {
        return list;
    }

    void setList(List<TopicAddsBean> datas) {
        list.clear();
        list.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * 无需刷新列表，直接刷新数据源
     *
     * @param datas data
     */
    void changeList(List<TopicAddsBean> datas) {
        // Because no notify call follows, the RecyclerView keeps drawing its old rows until
        // something else triggers a rebind.
        list.clear();
        list.addAll(datas);
    }

    @Override
    public int getItemViewType(int position) {
        // Level 1 marks a section header; any other level falls to the topic row layout in
        // onCreateViewHolder.
        return list.get(position).getLevel();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The header is inflated against the parent with attachToRoot false, so its root layout
        // params apply. The topic row uses View.inflate with a null parent, so the root layout
        // params from its XML are not applied.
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
        // The bean is stored under the R.id.rl_topic_add_item key on both clickable views, so a
        // click resolves the bean bound at that time without looking up a position.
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
            // The divider is hidden only on the very last row, and INVISIBLE keeps its space. Both
            // branches run on every bind so a recycled holder never keeps an older state. The same
            // reset applies to the follow button, which is GONE for level 2 and VISIBLE for any
            // other level.
            if (position == list.size() - 1) {
                ((ViewHolder) holder).viewTopicAddItem.setVisibility(View.INVISIBLE);
            } else {
                ((ViewHolder) holder).viewTopicAddItem.setVisibility(View.VISIBLE);
            }
            //初始化和重置状态,避免错乱
            if (addsBean.getLevel() == 2) {
                ((ViewHolder) holder).ivTopicAddItemBtn.setVisibility(View.GONE);
            } else {
                ((ViewHolder) holder).ivTopicAddItemBtn.setVisibility(View.VISIBLE);
            }

            ((ViewHolder) holder).rlTopicAddItem.setTag(R.id.rl_topic_add_item, addsBean);
            ((ViewHolder) holder).rlTopicAddItem.setOnClickListener(this);
            ((ViewHolder) holder).ivTopicAddItemBtn.setTag(R.id.rl_topic_add_item, addsBean);
            ((ViewHolder) holder).ivTopicAddItemBtn.setOnClickListener(this);
        }
    }


    @Override
    public void onClick(View v) {
        // Only the row layout and the follow button are given this listener, and both carry a bean
        // under this key.
        TopicAddsBean topicAddsBean = ((TopicAddsBean) v.getTag(R.id.rl_topic_add_item));
        Intent intent;
        // Row click: opens the topic list screen with the category name and id as the "catename"
        // and "cateid" extras.
        if (v.getId() == R.id.rl_topic_add_item) {//点击
            intent = new Intent(context, TopicsActivity.class);
            intent.putExtra("catename", topicAddsBean.getCate_name());
            intent.putExtra("cateid", topicAddsBean.getCate_id());
            context.startActivity(intent);
        } else if (v.getId() == R.id.iv_topic_add_item_btn) {//关注
            // A member id of 0 is treated as logged out. The intent's action is the package name
            // plus ".usercenter.login", so any activity declaring that action handles it.
            if (MainFragment.tmUser.getMember_id() == 0) {
                intent = new Intent(context.getPackageName() + ".usercenter.login");
                context.startActivity(intent);
            } else {
                // With no listener set, a follow click by a logged-in user does nothing.
                if (listener != null) {
                    listener.onClick(topicAddsBean.getCate_id());
                }
            }

        }
    }

    /**
     * 内部接口
     */
    interface OnClickListener {
        /**
         * Receives the category id of the topic whose follow button was clicked.
         */
        void onClick(String catid);
    }

    /**
     * Set via setOnClickListener; it is called only for follow clicks made while a member is
     * logged in.
     */
    private OnClickListener listener;

    void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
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
