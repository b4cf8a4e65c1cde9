/*
 * Shows ShortListResp.Group entries as rows with a circular icon and a name, and opens
 * ShortClassActivity for the tapped group. The list given to the constructor is used directly as
 * the backing list. asset_icon is hidden in every holder, because this layout is shared and the
 * icon is unused here.
 */
package com.ixnevex.matrixnum.binder.adapter;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.bean.ShortListResp;
import com.ixnevex.matrixnum.ui.activity.ShortClassActivity;
import com.ixnevex.matrixnum.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class ShortAgencyAdapter extends RecyclerView.Adapter<ShortAgencyAdapter.AgencyViewHolder> {

    /**
     * The constructor replaces this initial empty list with the caller's list, so getItemCount
     * follows whatever that list holds.
     */
    private List<ShortListResp.Group> groupList = new ArrayList<>();

    public ShortAgencyAdapter(List<ShortListResp.Group> dataList) {
        this.groupList = dataList;
    }

    @NonNull
    @Override
    public AgencyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AgencyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.matrix_item_conner, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AgencyViewHolder holder, int position) {
        // Skips loading when img is empty and clears the icon, so a recycled holder does not
        // keep the previous row's icon.
        if (!TextUtils.isEmpty(groupList.get(position).img)) {
            GlideUtils.loadCircleImage(holder.itemView.getContext(), groupList.get(position).img, holder.iv_icon);
        } else {
            holder.iv_icon.setImageDrawable(null);
        }
        holder.title_text.setText(groupList.get(position).name);
        // The group is read by the bind-time position when clicked. It sends class_type "clas"
        // plus the group's id, name and img as extras, and img goes as head_url even when it is
        // empty.
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(holder.itemView.getContext(), ShortClassActivity.class);
            intent.putExtra("class_type", "clas");
            intent.putExtra("id", groupList.get(position).id);
            intent.putExtra("title", groupList.get(position).name);
            intent.putExtra("head_url", groupList.get(position).img);
            holder.itemView.getContext().startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        // The size is read from the caller's list, so adding to that list needs a notify call
        // before the rows show.
        return groupList.size();
    }

    class AgencyViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_icon;
        private TextView title_text;
        private ImageView asset_icon;

        public AgencyViewHolder(View view) {
            super(view);
            iv_icon = view.findViewById(R.id.iv_icon);
            title_text = view.findViewById(R.id.title_text);
            asset_icon = view.findViewById(R.id.asset_icon);
            // Hidden once when the holder is created; bind never touches it, so it stays hidden
            // after recycling.
            asset_icon.setVisibility(View.GONE);
        }
    }


}
