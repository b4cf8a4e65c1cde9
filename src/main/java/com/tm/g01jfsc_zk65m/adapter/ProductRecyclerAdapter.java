package com.tm.g01jfsc_zk65m.adapter;

import android.content.Context;
import android.view.View;

import com.tm.g01jfsc_zk65m.R;
import com.tm.g01jfsc_zk65m.bean.ProductBean;

import java.util.List;

/**
 * Products of a zone, two to a row; the item id is the product's id.
 */
public class ProductRecyclerAdapter extends ItemClickAdapter<ProductBean> {

    public ProductRecyclerAdapter(Context context, List<ProductBean> list) {
        super(context, list, R.layout.g01jfsc_zk65m_item_product);
    }

    @Override
    public long getItemId(int position) {
        return list.get(position).getProduct_id();
    }

    @Override
    void bind(View view, ProductBean item) {
        // Shares GridAdapter's filling, so a product looks the same here as on the home grid. A
        // change there changes both.
        GridAdapter.bind(context, view, item);
    }
}
