/*
 * Shows matrix entries as grid cells with a round logo and a name, and reports taps to a
 * HotClassClickListener by position. addList replaces the content and refreshes all rows. The
 * listener can be set at any time, since it is read when a tap happens.
 */
package com.ixnevex.matrixnum.binder.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.bean.Matrixlist;
import com.ixnevex.matrixnum.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class HotClassAdapter extends RecyclerView.Adapter<HotClassAdapter.HotViewHolder> {

    private List<Matrixlist> hotFieldBeans = new ArrayList<>();
    private HotClassClickListener clickListener;

    public void setClickListener(HotClassClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public HotViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HotViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.matrix_item_class_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(HotViewHolder holder, int position) {
        Matrixlist hotFieldBean = hotFieldBeans.get(position);
        // A null entry is skipped, so a recycled holder keeps the image, name and click listener
        // of the row it showed before.
        if (hotFieldBean != null) {
            GlideUtils.loadCircleImage(holder.itemView.getContext(), hotFieldBean.matrix_logo, holder.image_head);
            holder.textName.setText(hotFieldBean.matrix_name);
            // Captures the position at bind time. The listener field is checked at tap time, so a
            // listener set after binding is still used.
            holder.itemView.setOnClickListener(v -> {
                if (clickListener != null) clickListener.OnItemClick(position);
            });
        }
    }

    @Override
    public int getItemCount() {
        return hotFieldBeans.size();
    }

    public void addList(List<Matrixlist> list) {
        // Clears and then copies, so the adapter never shares the caller's list.
        hotFieldBeans.clear();
        hotFieldBeans.addAll(list);
        this.notifyDataSetChanged();
    }

    class HotViewHolder extends RecyclerView.ViewHolder {
        private ImageView image_head;
        private TextView textName;

        public HotViewHolder(View itemView) {
            super(itemView);
            image_head = itemView.findViewById(R.id.image_head);
            textName = itemView.findViewById(R.id.textName);
        }
    }

    /**
     * Receives the adapter position of the tapped cell. The implementor maps it back to an entry
     * using the same list order.
     */
    public interface HotClassClickListener {
        void OnItemClick(int position);
    }
}
