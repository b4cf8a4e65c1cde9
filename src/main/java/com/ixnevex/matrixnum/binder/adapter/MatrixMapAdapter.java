/*
 * Shows matrix entries as cells sized so that four fit across the window, each with a logo loaded
 * by Glide and a name. addList replaces the content. The holder keeps the bound entry so its tap
 * handler can open PersonalMatrixActivity with that entry's matrix_id.
 */
package com.ixnevex.matrixnum.binder.adapter;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.bean.Matrixlist;
import com.ixnevex.matrixnum.ui.activity.PersonalMatrixActivity;
import com.ixnevex.matrixnum.utils.UITools;

import java.util.ArrayList;
import java.util.List;

public class MatrixMapAdapter extends RecyclerView.Adapter<MatrixMapAdapter.MapViewHolder> {

    private List<Matrixlist> matrixlists = new ArrayList<>();

    @NonNull
    @Override
    public MapViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new MapViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_matrix_map_layout, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MapViewHolder mapViewHolder, int i) {
        Matrixlist item = matrixlists.get(i);
        // Stored for the click handler, which is set once per holder and reads item when the tap
        // happens.
        mapViewHolder.item = item;
        // Loaded with Glide directly, without the circle crop that GlideUtils.loadCircleImage
        // applies in the other adapters.
        Glide.with(mapViewHolder.itemView.getContext()).load(item.matrix_logo).into(mapViewHolder.imageLogo);
        mapViewHolder.matrixName.setText(item.matrix_name);
    }

    @Override
    public int getItemCount() {
        return matrixlists.size();
    }

    public void addList(List<Matrixlist> list) {
        // Full replacement: the caller's list is copied, not kept.
        matrixlists.clear();
        matrixlists.addAll(list);
        this.notifyDataSetChanged();
    }

    class MapViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageLogo;
        private TextView matrixName;
        private LinearLayout linearItem;
        private Matrixlist item;

        public MapViewHolder(View view) {
            super(view);

            imageLogo = view.findViewById(R.id.image_logo);
            matrixName = view.findViewById(R.id.matrix_name);
            linearItem = view.findViewById(R.id.linear_item);
            //计算item宽高   扣除了左右的边距，因为是四个所以要除4，扣除item之间的边距  三个边距
            int windowWidth = UITools.getWindowWidth(view.getContext());
            // The inflated root has layout params because inflate was given the parent. The same
            // object is changed and then assigned to linearItem.
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // Example: on a 1080 px window, if dip2px returns 90 for 30, then (1080 - 90) / 4 =
            // 247 px, since integer division drops the .5.
            layoutParams.width = (windowWidth - UITools.dip2px(view.getContext(), 30)) / 4;
            linearItem.setLayoutParams(layoutParams);

            view.setOnClickListener(v -> {
                Intent intent = new Intent(view.getContext(), PersonalMatrixActivity.class);
                // Uses the same "matrix_id" key that ConcernedAdapter uses to open this activity.
                intent.putExtra("matrix_id", item.matrix_id);
                view.getContext().startActivity(intent);
            });
        }
    }
}
