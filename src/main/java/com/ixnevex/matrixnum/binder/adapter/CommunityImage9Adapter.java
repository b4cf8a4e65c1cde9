/*
 * Shows up to nine image URLs as a grid of covers and opens a large view of the set when one is
 * tapped. The list comes from the constructor or from addItems, which replaces the contents and
 * refreshes.
 */
package com.ixnevex.matrixnum.binder.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.utils.CommunityUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CommunityImage9Adapter extends RecyclerView.Adapter<CommunityImage9Adapter.Image9ViewHolder> {
    private List<String> imageItems = new ArrayList<>();

    public CommunityImage9Adapter() {

    }

    /**
     * Keeps the caller's list, so addItems clears and refills that same list.
     */
    public CommunityImage9Adapter(List<String> imageItems) {
        this.imageItems = imageItems;
    }

    @NonNull
    @Override
    public Image9ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new Image9ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_matrix_image9_layout, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Image9ViewHolder viewHolder, int i) {
        Glide.with(viewHolder.itemView.getContext()).load(imageItems.get(i)).into(viewHolder.imageCover);
    }

    @Override
    public int getItemCount() {
        // A 12-item list gives 9 cells, while the large view still receives the whole list.
        if (imageItems.size() > 9) {
            return 9;
        }
        return imageItems.size();
    }

    class Image9ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageCover;
        private CommunityUtils communityUtils;

        public Image9ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageCover = itemView.findViewById(R.id.image_cover);
            imageCover.setOnClickListener(v -> {
                // The helper is created on the first tap and reused by the holder; the position is
                // read at tap time, so it follows moves made since the last bind.
                if (communityUtils == null) {
                    communityUtils = new CommunityUtils(itemView.getContext());
                }
                communityUtils.showImageBigView(imageCover, imageItems, getAdapterPosition());
            });
        }
    }

    public void addItems(String[] items) {
        imageItems.clear();
        Collections.addAll(imageItems, items);
        notifyDataSetChanged();
    }
}
