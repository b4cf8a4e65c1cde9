/*
 * Lists child plates as text-only rows and reports the tapped plate's id and name to a
 * PlatChildListener. addList swaps in a new list and redraws all rows; with no listener set, taps
 * do nothing.
 */
package com.ixnevex.matrixnum.binder.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.bean.AdvisoryPlat;

import java.util.ArrayList;
import java.util.List;

/**
 * @Project Matrixnum
 * @Package com.ixnevex.matrixnum.binder.adapter
 * @Description 首页横向二级列表
 */
public class PlateChildAdapter extends RecyclerView.Adapter<PlateChildAdapter.PlatChildViewHolder> {
    /**
     * The adapter owns this list; addList refills it and never replaces the reference.
     */
    private List<AdvisoryPlat.PlatChild> childList = new ArrayList<>();
    private PlatChildListener childListener;

    public void setChildListener(PlatChildListener childListener) {
        this.childListener = childListener;
    }

    @NonNull
    @Override
    public PlatChildViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PlatChildViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_matrix_plate_child_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PlatChildViewHolder holder, int position) {

        holder.platName.setText(childList.get(position).plateName);
        // On click, the item is looked up by the position captured at bind time.
        holder.itemView.setOnClickListener(v -> {
            if (childListener != null)
                childListener.onChildListener(childList.get(position).plateId, childList.get(position).plateName);
        });
    }

    @Override
    public int getItemCount() {
        return childList.size();
    }

    /**
     * Replaces the contents completely; an empty list clears the view.
     */
    public void addList(List<AdvisoryPlat.PlatChild> list) {
        childList.clear();
        childList.addAll(list);
        notifyDataSetChanged();
    }

    class PlatChildViewHolder extends RecyclerView.ViewHolder {
        private TextView platName;

        public PlatChildViewHolder(View view) {
            super(view);
            platName = view.findViewById(R.id.plate_name);


        }

    }

    /**
     * Receives the plateId and plateName of the tapped child.
     */
    public interface PlatChildListener {
        void onChildListener(int plateId, String name);
    }
}
