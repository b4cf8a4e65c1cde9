/*
 * Shows a grid of picked image paths plus, while fewer than nine are held, one trailing add cell,
 * and reports the tapped cell's position to an optional listener. getItemCount and
 * onBindViewHolder use the same size-below-nine test, so the extra index goes to the add icon and
 * is never passed to imageStrings.get. Each cell's height is fixed once in the holder to a third
 * of the window width less a margin.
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
import com.ixnevex.matrixnum.utils.UITools;

import java.util.ArrayList;
import java.util.List;

public class CheckImageAdapter extends RecyclerView.Adapter<CheckImageAdapter.CheckImageViewHolder> {

    private List<String> imageStrings = new ArrayList<>();
    private OnCheckImageListener onCheckImageListener;

    public void setOnCheckImageListener(OnCheckImageListener onCheckImageListener) {
        this.onCheckImageListener = onCheckImageListener;
    }

    /**
     * Keeps the caller's list itself, so the caller's later changes show up once the adapter is
     * notified.
     */
    public CheckImageAdapter(List<String> imageStrings) {
        this.imageStrings = imageStrings;
    }

    @NonNull
    @Override
    public CheckImageViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new CheckImageViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_matrix_check_image, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CheckImageViewHolder viewHolder, int i) {
        // With 3 images the count is 4 and position 3 is the add cell; with 9 images there is no
        // add cell.
        if ((imageStrings.size() < 9) && (i == imageStrings.size())) {
            viewHolder.imageAdd.setImageResource(R.drawable.ic_matrix_add_image_default);
        } else {
            Glide.with(viewHolder.itemView).load(imageStrings.get(i)).into(viewHolder.imageAdd);
        }

        // Image and add-cell taps share one callback with the bind-time position, so the listener
        // tells them apart by comparing that position with the list size.
        viewHolder.imageAdd.setOnClickListener(view -> {
            if (onCheckImageListener != null) {
                onCheckImageListener.onItemClick(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        if (imageStrings.size() < 9) {
            return imageStrings.size() + 1;
        }
        return imageStrings.size();
    }

    class CheckImageViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageAdd;

        public CheckImageViewHolder(@NonNull View itemView) {
            super(itemView);
            imageAdd = itemView.findViewById(R.id.image_add);
            int windowWidth = UITools.getWindowWidth(itemView.getContext());
            ViewGroup.LayoutParams layoutParams = imageAdd.getLayoutParams();
            // For a 1080 px window where dip2px returns 120, each cell is (1080 - 120) / 3 = 320
            // px tall.
            layoutParams.height = (windowWidth - UITools.dip2px(itemView.getContext(), 40.0F)) / 3;
            imageAdd.setLayoutParams(layoutParams);
        }
    }

    public interface OnCheckImageListener {
        void onItemClick(int pos);
    }
}
