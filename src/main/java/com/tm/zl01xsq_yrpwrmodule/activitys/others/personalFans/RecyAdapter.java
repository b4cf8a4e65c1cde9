/*
 * Backs the fans RecyclerView. It keeps its own list of PersonalFansBean rows and draws each as an
 * avatar, a nickname and an optional follow button. A tap on the row opens PersonalActivity for
 * that fan. A tap on the button is passed as a position to the OnClickListener set by the
 * Presenter. Full binds draw the whole row; binds with a payload redraw only the follow button
 * image.
 */
package com.tm.zl01xsq_yrpwrmodule.activitys.others.personalFans;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnelix.ventures.GlideApp;
import com.tm.zl01xsq_yrpwrmodule.R;
import com.tm.zl01xsq_yrpwrmodule.activitys.others.personal.PersonalActivity;
import com.tm.zl01xsq_yrpwrmodule.utils.RetrofitUtil;

import java.util.ArrayList;
import java.util.List;

class RecyAdapter extends RecyclerView.Adapter<RecyAdapter.ViewHolder> implements View.OnClickListener {

    private Context context;
    /**
     * Created in the constructor; setList and addList copy rows into it. getList hands out this
     * same list, so the Presenter's edits to a bean show up on the next bind.
     */
    private List<PersonalFansBean> list;
    private OnClickListener listener;
    /**
     * When false the follow button is hidden, leaving only the row tap.
     */
    private boolean isSelf;

    RecyAdapter(Context context, boolean isSelf) {
        this.context = context;
        this.isSelf = isSelf;
        list = new ArrayList<>();
    }

    List<PersonalFansBean> getList() {
        return list;
    }

    /**
     * Replaces all rows with the given ones and redraws everything.
     */
    void setList(List<PersonalFansBean> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    void addList(List<PersonalFansBean> list) {
        // Index of the first appended row; for example, 10 existing rows plus 10 new ones notifies
        // an insert of 10 rows at position 10.
        int start = this.list.size();
        this.list.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    @Override public int getItemCount() {
        return list.size();
    }

    @NonNull @Override public RecyAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(View.inflate(context, R.layout.zl01xsq_yrpwr_personal_state_recy_item, null));
    }

    @Override public void onBindViewHolder(@NonNull RecyAdapter.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full bind. Any payload, such as the 1 the Presenter passes
        // to notifyItemChanged, only switches the button between its two images by to_each.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            PersonalFansBean bean = list.get(position);
            GlideApp.with(context).load(bean.getTo_each() == 1 ? R.drawable.zl01xsq_yrpwr_pic_person_huguan : R.drawable.zl01xsq_yrpwr_pic_person_guan).into(holder.ivPersonalStateRecyItemBtn);
        }
    }

    @Override public void onBindViewHolder(@NonNull RecyAdapter.ViewHolder holder, int position) {
        PersonalFansBean bean = list.get(position);
        if (!TextUtils.isEmpty(bean.getHead_pic())) {
            // Paths containing "http" are loaded as given; others are prefixed with
            // RetrofitUtil.URL, so "/a.png" becomes URL + "/a.png". A failed load falls back to
            // the default avatar.
            GlideApp.with(context).load(bean.getHead_pic().contains("http") ? bean.getHead_pic() : RetrofitUtil.URL + bean.getHead_pic())
                    .error(R.drawable.zl01xsq_yrpwr_pic_head_default).centerCrop().circleCrop()
                    .into(holder.ivPersonalStateRecyItemHead);
        } else {
            GlideApp.with(context).load(R.drawable.zl01xsq_yrpwr_pic_head_default).centerCrop().circleCrop()
                    .into(holder.ivPersonalStateRecyItemHead);
        }
        holder.tvPersonalStateRecyItemName.setText(bean.getMember_nickname());
        if (isSelf) {
            GlideApp.with(context).load(bean.getTo_each() == 1 ? R.drawable.zl01xsq_yrpwr_pic_person_huguan : R.drawable.zl01xsq_yrpwr_pic_person_guan).into(holder.ivPersonalStateRecyItemBtn);
            holder.ivPersonalStateRecyItemBtn.setVisibility(View.VISIBLE);
        } else {
            holder.ivPersonalStateRecyItemBtn.setVisibility(View.GONE);
        }
        // The row and its button store the position under the same tag key, so onClick reads it
        // the same way for either view.
        holder.llPersonalStateRecyItem.setTag(R.id.ll_personal_state_recy_item, position);
        holder.llPersonalStateRecyItem.setOnClickListener(this);
        holder.ivPersonalStateRecyItemBtn.setTag(R.id.ll_personal_state_recy_item, position);
        holder.ivPersonalStateRecyItemBtn.setOnClickListener(this);
    }

    @Override public void onClick(View v) {
        int i = (int) v.getTag(R.id.ll_personal_state_recy_item);
        // The view id tells the row from the button. A row tap passes the fan's follower_id as
        // noteuserid and the position as personalindex.
        if (v.getId() == R.id.ll_personal_state_recy_item) {
            Intent intent = new Intent(context, PersonalActivity.class);
            intent.putExtra("noteuserid", list.get(i).getFollower_id());
            intent.putExtra("personalindex", i);
            context.startActivity(intent);
        } else if (v.getId() == R.id.iv_personal_state_recy_item_btn) {
            // Button taps are dropped until setOnClickListener has been called.
            if (listener != null)
                listener.onClick(i);
        }
    }

    void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPersonalStateRecyItemHead, ivPersonalStateRecyItemBtn;
        TextView tvPersonalStateRecyItemName;
        LinearLayout llPersonalStateRecyItem;

        ViewHolder(View itemView) {
            super(itemView);
            ivPersonalStateRecyItemHead = itemView.findViewById(R.id.iv_personal_state_recy_item_head);
            tvPersonalStateRecyItemName = itemView.findViewById(R.id.tv_personal_state_recy_item_name);
            ivPersonalStateRecyItemBtn = itemView.findViewById(R.id.iv_personal_state_recy_item_btn);
            llPersonalStateRecyItem = itemView.findViewById(R.id.ll_personal_state_recy_item);
        }
    }

    interface OnClickListener {
        void onClick(int position);
    }
}
