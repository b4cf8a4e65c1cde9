/*
 * Shows the members the user follows as RecyclerView rows, each with a circular avatar and a
 * nickname, and reports a row tap to a registered callback. The owner fills it through setList,
 * which replaces the adapter's own backing list and refreshes the view. onBindViewHolder then
 * loads the avatar with GlideApp and wires the row click to the OnClickListener set through
 * setOnClickListener. It inflates the same row layout that ConcernSearchAdapter uses.
 */
package com.tm.zl01xsq_yrpwrmodule.activitys.others.concern;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnelix.ventures.GlideApp;
import com.tm.zl01xsq_yrpwrmodule.R;
import com.tm.zl01xsq_yrpwrmodule.activitys.others.personalFocus.PersonalFocusBean;
import com.tm.zl01xsq_yrpwrmodule.activitys.others.picture.PictureSelectorActivity;
import com.tm.zl01xsq_yrpwrmodule.utils.RetrofitUtil;

import java.util.ArrayList;
import java.util.List;

class ConcernAdapter extends RecyclerView.Adapter<ConcernAdapter.ViewHolder> implements View.OnClickListener {
    private Context context;
    private List<PersonalFocusBean> list;

    private OnClickListener listener;

    ConcernAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    List<PersonalFocusBean> getList() {
        return list;
    }

    /**
     * Copies the given items into the adapter's own list rather than keeping the reference. The
     * list returned by getList must not be passed back in, because clear runs first and would
     * empty it.
     */
    void setList(List<PersonalFocusBean> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    void setOnClickListener(OnClickListener l) {
        listener = l;
    }

    @NonNull
    @Override
    public ConcernAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.zl01xsq_yrpwr_my_concern_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ConcernAdapter.ViewHolder holder, final int position) {
        final PersonalFocusBean bean = list.get(position);
        if (!TextUtils.isEmpty(bean.getHead_pic())) {
            GlideApp.with(context)
                    .load(bean.getHead_pic().contains("http://") ? bean.getHead_pic() : RetrofitUtil.URL + bean.getHead_pic())
                    .centerCrop()
                    .circleCrop()
                    .into(holder.concernIv);
        } else {
            GlideApp.with(context)
                    .load(R.drawable.zl01xsq_yrpwr_pic_head_default)
                    .circleCrop()
                    .into(holder.concernIv);
        }
        holder.concernTv.setText(bean.getMember_nickname());
        // The listener field is read at click time, so a listener set after binding still gets
        // clicks. It receives the position captured at bind time, along with the row's follow id
        // and nickname.
        holder.cl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(position, bean.getFollow_id(), bean.getMember_nickname());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * cl holds the whole row view, so a tap anywhere on the row fires the bound click handler.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView concernIv;
        private TextView concernTv;
        private View cl;

        ViewHolder(View v) {
            super(v);
            concernIv = v.findViewById(R.id.concern_iv);
            concernTv = v.findViewById(R.id.concern_tv);
            cl = v;
        }
    }

    @Override
    public void onClick(View view) {
        int pos = (int) view.getTag(R.id.concern_cl);

        if (view.getId() == R.id.concern_cl) {
            Intent intent = new Intent(context, PictureSelectorActivity.class);
            intent.putExtra("Member_nickname", list.get(pos).getMember_nickname());
            context.startActivity(intent);
        }
    }

    interface OnClickListener {
        void onClick(int position, int id, String name);
    }
}
