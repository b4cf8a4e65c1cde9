/*
 * Provides a RecyclerView adapter for an image grid item, whose holder sets the image view's
 * height so that three tiles fit across the window.
 */
package com.ixnevex.matrixnum.binder.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.utils.UITools;

public class Image9Adapter extends RecyclerView.Adapter<Image9Adapter.Image9ViewHolder> {

    @NonNull
    @Override
    public Image9ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new Image9ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_matrix_check_image, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Image9ViewHolder image9ViewHolder, int i) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }

    class Image9ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageAdd;

        public Image9ViewHolder(View view) {
            super(view);

            imageAdd = view.findViewById(R.id.image_add);

            //计算item宽高   扣除了左右的边距，因为是三个所以要除3，扣除item之间的边距  两个边距
            int windowWidth = UITools.getWindowWidth(view.getContext());
            // The layout params come from the inflated layout. They are changed in place and then
            // set back so the view lays out again.
            ViewGroup.LayoutParams layoutParams = imageAdd.getLayoutParams();
            // Example: on a 1080 px window, if dip2px returns 120 for 40, then (1080 - 120) / 3
            // gives 320 px. Integer division drops any remainder.
            layoutParams.height = (windowWidth - UITools.dip2px(view.getContext(), 40)) / 3;
            imageAdd.setLayoutParams(layoutParams);
        }
    }
}
