/*
 * Shows at most five items of a replaceable list as circular logo and name cells, and opens
 * SubscriptionActivity for the tapped one. addList swaps the whole list and refreshes.
 * onBindViewHolder stores the bound item in the holder, so the click listener, set once when the
 * holder is created, uses whatever item the row shows at that moment.
 */
package com.ixnevex.matrixnum.binder.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.bean.Matrixlist;
import com.ixnevex.matrixnum.ui.activity.SubscriptionActivity;
import com.ixnevex.matrixnum.utils.GlideUtils;
import com.ixnevex.matrixnum.utils.UITools;

import java.util.ArrayList;
import java.util.List;

public class ClassItemAdapter extends RecyclerView.Adapter<ClassItemAdapter.GridViewHolder> {

    private List<Matrixlist> matrixlists = new ArrayList<>();

    @Override
    public GridViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new GridViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.matrix_item_class_grid, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(GridViewHolder holder, int position) {
        // The click handler set in the holder reads this field when tapped, so it must be set on
        // every bind.
        holder.matrixlist = matrixlists.get(position);
        holder.textName.setText(matrixlists.get(position).matrix_name);
        GlideUtils.loadCircleImage(holder.itemView.getContext(), matrixlists.get(position).matrix_logo, holder.image_head);
    }

    @Override
    public int getItemCount() {
        // Seven items give a count of 5; the remaining items are never shown.
        if (matrixlists.size() > 5) return 5;
        return matrixlists.size();
    }

    public void addList(List<Matrixlist> matrixlistData) {
        matrixlists.clear();
        matrixlists.addAll(matrixlistData);
        notifyDataSetChanged();
    }

    class GridViewHolder extends RecyclerView.ViewHolder {

        private TextView textName;
        private ImageView image_head;
        private LinearLayout linear_class_grad;
        private Matrixlist matrixlist;

        public GridViewHolder(View itemView) {
            super(itemView);
            textName = itemView.findViewById(R.id.textName);
            image_head = itemView.findViewById(R.id.image_head);
            linear_class_grad = itemView.findViewById(R.id.linear_class_grad);

            // Each cell gets one fifth of the window width, e.g. 216 px for a 1080 px window, so
            // five cells fill one row; the item view's own layout params object is applied to the
            // inner linear layout.
            int windowWidth = UITools.getWindowWidth(itemView.getContext());
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            layoutParams.width = windowWidth / 5;
            linear_class_grad.setLayoutParams(layoutParams);

            itemView.setOnClickListener(v -> {
                Intent intent = new Intent(itemView.getContext(), SubscriptionActivity.class);
                // The activity receives the item's id, its name and a fixed type of 3.
                intent.putExtra("field_id", matrixlist.matrix_id);
                intent.putExtra("title", matrixlist.matrix_name);
                intent.putExtra("type", 3);
                itemView.getContext().startActivity(intent);
            });
        }
    }
}
