/*
 * Adapter for the follow-list RecyclerView. It owns one list that the Presenter replaces, extends
 * and edits in place through getList. A full bind draws the avatar, the nickname and, on the
 * viewer's own list, a follow button. A bind with a payload only redraws that button from the
 * row's isCancle and to_each values. A row tap opens PersonalActivity for that account, and a
 * button tap is passed to the registered OnClickListener with the row position.
 */
package com.tm.zl01xsq_yrpwrmodule.activitys.others.personalFocus;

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
     * Created once and never replaced, so the reference getList returns stays valid after setList
     * and addList.
     */
    private List<PersonalFocusBean> list;
    private OnClickListener listener;
    private boolean isSelf;

    RecyAdapter(Context context, boolean isSelf) {
        this.context = context;
        this.isSelf = isSelf;
        this.list = new ArrayList<>();
    }

    List<PersonalFocusBean> getList() {
        return list;
    }

    /**
     * Copies the given entries into the adapter's own list instead of keeping the caller's list,
     * then redraws every row.
     */
    void setList(List<PersonalFocusBean> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    void addList(List<PersonalFocusBean> list) {
        int line = this.list.size();
        this.list.addAll(list);
        // Announces only the new rows at the old end. For example, 10 existing rows plus 10 new
        // ones mean an insert of 10 starting at position 10.
        notifyItemRangeInserted(line, list.size());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(View.inflate(context, R.layout.zl01xsq_yrpwr_personal_state_recy_item, null));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // With no payload this is a full bind. Any payload, such as the 1 the Presenter sends,
        // skips the avatar and name and reloads only the button image.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            PersonalFocusBean bean = list.get(position);
            if (bean.isCancle()) {
                GlideApp.with(context)
                        .load(R.drawable.zl01xsq_yrpwr_pic_person_guan)
                        .into(holder.ivPersonalStateRecyItemBtn);
            } else {
                GlideApp.with(context)
                        .load(bean.getTo_each() == 1 ? R.drawable.zl01xsq_yrpwr_pic_person_huguan : R.drawable.zl01xsq_yrpwr_pic_person_yiguan)
                        .into(holder.ivPersonalStateRecyItemBtn);
            }
        }

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PersonalFocusBean bean = list.get(position);
        if (!TextUtils.isEmpty(bean.getHead_pic()))
            GlideApp.with(context)
                    .load(bean.getHead_pic().contains("http") ? bean.getHead_pic() : RetrofitUtil.URL + bean.getHead_pic())
                    .error(R.drawable.zl01xsq_yrpwr_pic_head_default)
                    .centerCrop()
                    .circleCrop()
                    .into(holder.ivPersonalStateRecyItemHead);
        else
            GlideApp.with(context)
                    .load(R.drawable.zl01xsq_yrpwr_pic_head_default)
                    .circleCrop()
                    .into(holder.ivPersonalStateRecyItemHead);
        holder.tvPersonalStateRecyItemName.setText(bean.getMember_nickname());
        // isCancle takes priority over to_each: a non-followed row shows the guan image, and
        // otherwise to_each equal to 1 picks huguan over yiguan.
        if (isSelf) {
            GlideApp.with(context)
                    .load(bean.isCancle() ? R.drawable.zl01xsq_yrpwr_pic_person_guan : bean.getTo_each() == 1 ? R.drawable.zl01xsq_yrpwr_pic_person_huguan : R.drawable.zl01xsq_yrpwr_pic_person_yiguan)
                    .into(holder.ivPersonalStateRecyItemBtn);
            holder.ivPersonalStateRecyItemBtn.setVisibility(View.VISIBLE);
        } else {
            holder.ivPersonalStateRecyItemBtn.setVisibility(View.GONE);
        }
        // Both the row and the button keep their bound position under the same tag key, so the one
        // onClick can find the entry for either view.
        holder.llPersonalStateRecyItem.setTag(R.id.ll_personal_state_recy_item, position);
        holder.llPersonalStateRecyItem.setOnClickListener(this);
        holder.ivPersonalStateRecyItemBtn.setTag(R.id.ll_personal_state_recy_item, position);
        holder.ivPersonalStateRecyItemBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The position comes from the tag set at bind time. Rows only ever get appended at the
        // end, so the tags on earlier rows still match their entries.
        int pos = (int) v.getTag(R.id.ll_personal_state_recy_item);
        if (v.getId() == R.id.ll_personal_state_recy_item) {
            Intent i = new Intent(context, PersonalActivity.class);
            // The personalindex extra carries this row's position, which matches the index that
            // FocusChangeBus events hand back to the Presenter.
            i.putExtra("noteuserid", list.get(pos).getFollow_id());
            i.putExtra("personalindex", pos);
            context.startActivity(i);
        } else if (v.getId() == R.id.iv_personal_state_recy_item_btn) {
            if (listener != null)
                listener.onClick(pos);
        }
    }

    void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {


        ImageView ivPersonalStateRecyItemHead;
        TextView tvPersonalStateRecyItemName;
        ImageView ivPersonalStateRecyItemBtn;
        LinearLayout llPersonalStateRecyItem;

        ViewHolder(View inflate) {
            super(inflate);
            ivPersonalStateRecyItemHead = inflate.findViewById(R.id.iv_personal_state_recy_item_head);
            tvPersonalStateRecyItemName = inflate.findViewById(R.id.tv_personal_state_recy_item_name);
            ivPersonalStateRecyItemBtn = inflate.findViewById(R.id.iv_personal_state_recy_item_btn);
            llPersonalStateRecyItem = inflate.findViewById(R.id.ll_personal_state_recy_item);
        }
    }

    interface OnClickListener {
        void onClick(int pos);
    }
}
