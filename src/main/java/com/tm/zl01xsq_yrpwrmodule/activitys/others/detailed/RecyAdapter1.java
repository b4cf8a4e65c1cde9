/*
 * Shows a RecyclerView of circular avatar images, one per entry, loaded with Glide. The adapter
 * keeps its own list: setList copies entries in and refreshes, while changeList copies without
 * notifying. Binding uses the entry's head picture, or a bundled drawable when it is empty.
 */
package com.tm.zl01xsq_yrpwrmodule.activitys.others.detailed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelnelix.ventures.GlideApp;
import com.tm.zl01xsq_yrpwrmodule.R;
import com.tm.zl01xsq_yrpwrmodule.utils.RetrofitUtil;

import java.util.ArrayList;
import java.util.List;

class RecyAdapter1 extends RecyclerView.Adapter<RecyAdapter1.ViewHolder> {

    private Context context;
    private List<DetailedBean.HitsDetailBean.HitsListBean> list;

    RecyAdapter1(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    /**
     * Returns the adapter's own backing list, so the caller's edits change what is shown.
     */
    List<DetailedBean.HitsDetailBean.HitsListBean> getList() {
        return list;
    }

    void setList(List<DetailedBean.HitsDetailBean.HitsListBean> list) {
        // Passing the list from getList empties it here, before addAll has anything to copy.
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * No notify call is made here, so the caller must trigger a refresh itself.
     */
    void changeList(List<DetailedBean.HitsDetailBean.HitsListBean> list) {
        this.list.clear();
        this.list.addAll(list);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflating with a null parent means the item root's layout params are not resolved
        // against the RecyclerView.
        return new ViewHolder(View.inflate(context, R.layout.zl01xsq_yrpwr_detailed_recy_item1, null));
    }

    @Override
    @SuppressLint("ResourceType")
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // Null or empty goes to the local drawable. A value containing "http" loads as is;
        // otherwise, for example, "/a.png" becomes RetrofitUtil.URL plus "/a.png". A failed load
        // shows another default image.
        if (TextUtils.isEmpty(list.get(i).getHead_pic()))
            GlideApp.with(context).load(R.drawable.zl01xsq_yrpwr_pic_detailed_head).centerCrop().circleCrop().into(viewHolder.ivDetailedRecyItem1);
        else
            GlideApp.with(context).load(list.get(i).getHead_pic().contains("http")?list.get(i).getHead_pic(): RetrofitUtil.URL + list.get(i).getHead_pic()).error(R.drawable.zl01xsq_yrpwr_pic_head_default).centerCrop().circleCrop().into(viewHolder.ivDetailedRecyItem1);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivDetailedRecyItem1;

        ViewHolder(View itemView) {
            super(itemView);
            ivDetailedRecyItem1 = itemView.findViewById(R.id.iv_detailed_recy_item1);
        }
    }
}
