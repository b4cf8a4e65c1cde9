/*
 * Shows each product category's name in the tab layout. getItemId returns the category id, so a
 * tap's position can be mapped to the category it shows.
 */
package com.tm.g01jfsc_zk65m.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tm.g01jfsc_zk65m.R;
import com.tm.g01jfsc_zk65m.bean.ProductTypeBean;

import java.util.List;

/**
 * The product categories as tabs; the item id is the category's id.
 */
public class ProductTypeRecyclerAdapter extends ItemClickAdapter<ProductTypeBean> {

    public ProductTypeRecyclerAdapter(Context context, List<ProductTypeBean> list) {
        super(context, list, R.layout.g01jfsc_zk65m_item_product_type);
    }

    @Override
    public long getItemId(int position) {
        return list.get(position).getProduct_category_id();
    }

    @Override
    void bind(View view, ProductTypeBean item) {
        ((TextView) view.findViewById(R.id.type_name)).setText(item.getCategory_name());
    }
}
