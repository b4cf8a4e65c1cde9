/*
 * Lists exchange records. It reads each record's product name and points from its nested product
 * info and shows the creation time string as given.
 */
package com.tm.g01jfsc_zk65m.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tm.g01jfsc_zk65m.R;
import com.tm.g01jfsc_zk65m.bean.RecordDetailsBean;

import java.util.List;

/**
 * The member's exchange orders: product, points paid and time; the item id is the order's id.
 */
public class RecordRecyclerAdapter extends ItemClickAdapter<RecordDetailsBean> {

    public RecordRecyclerAdapter(Context context, List<RecordDetailsBean> list) {
        super(context, list, R.layout.g01jfsc_zk65m_item_record);
    }

    @Override
    public long getItemId(int position) {
        return list.get(position).getExchange_order_id();
    }

    /**
     * Each record needs its product info, since bind reads it without a check. The points line
     * reuses the points_needed format of the product cards, filled with the product's
     * point_needed.
     */
    @Override
    void bind(View view, RecordDetailsBean item) {
        ((TextView) view.findViewById(R.id.product_name)).setText(item.getProduct_info().getProduct_name());
        ((TextView) view.findViewById(R.id.pay_points)).setText(
                String.format(context.getString(R.string.points_needed), item.getProduct_info().getPoint_needed()));
        ((TextView) view.findViewById(R.id.order_time)).setText(item.getCreate_time());
    }
}
