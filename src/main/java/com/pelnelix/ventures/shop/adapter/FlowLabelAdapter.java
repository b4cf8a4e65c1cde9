/*
 * Renders SKU options as selectable labels, with at most one selected, tracked by the index
 * selectDes. The constructor preselects the first SKU whose hasStock is 1. If none is in stock,
 * nothing is selected and getSelectSkuInfo returns null. Tapping an in-stock label moves the
 * selection, rebinds every row and reports the new SKU to the SizeChangeListener.
 */
package com.pelnelix.ventures.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnelix.ventures.shop.R;
import com.pelnelix.ventures.shop.bean.SkuInfo;

import java.util.List;

public class FlowLabelAdapter extends RecyclerView.Adapter<FlowLabelAdapter.LabelHolder> {

    private List<SkuInfo> list;
    /**
     * -1 means no selection; getSelectSkuInfo treats any index outside the list as no selection.
     */
    private int selectDes = -1;
    private SizeChangeListener listener;

    public FlowLabelAdapter(List<SkuInfo> list, Context context) {
        this.list = list;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getHasStock() == 1) {
                selectDes = i;
                break;
            }
        }
    }

    public void setListener(SizeChangeListener listener) {
        this.listener = listener;
    }

    public SkuInfo getSelectSkuInfo() {
        if (list != null && selectDes < list.size() && selectDes >= 0) {
            return list.get(selectDes);
        } else {
            return null;
        }
    }

    /**
     * Returns the first SKU whether or not it is in stock, or null for an empty list.
     */
    public SkuInfo getFirstSkuInfo() {
        if (list != null && list.size() > 0) {
            return list.get(0);
        } else {
            return null;
        }
    }

    @Override
    public LabelHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LabelHolder(View.inflate(parent.getContext(), R.layout.view_shop_label_item, null));
    }

    @Override
    public void onBindViewHolder(final LabelHolder holder, final int position) {
        SkuInfo info = list.get(position);
        final boolean enable = info.getHasStock() == 1;
        if (position == selectDes) {
            holder.text.setSelected(true);
        } else {
            holder.text.setSelected(false);
        }
        holder.text.setEnabled(enable);
        holder.text.setText(info.getSpecifications());
        if (enable) {
            holder.itemView.setOnClickListener(view -> {
                // A repeat tap on the selected label does nothing, so the listener fires only on a
                // real change. The whole list is rebound because the old selection must be cleared
                // too.
                if (position != selectDes) {
                    selectDes = position;
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.onSizeChange(list.get(selectDes));
                    }
                }
            });
        } else {
            // Cleared because holders are recycled and may still carry a listener from an in-stock
            // row.
            holder.itemView.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class LabelHolder extends RecyclerView.ViewHolder {

        TextView text;

        public LabelHolder(View view) {
            super(view);
            text = view.findViewById(R.id.item_tv);
        }
    }

    public interface SizeChangeListener {
        void onSizeChange(SkuInfo skuInfo);
    }
}
