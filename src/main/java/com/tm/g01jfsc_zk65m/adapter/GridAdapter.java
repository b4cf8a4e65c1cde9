/*
 * Feeds an AdapterView grid with products. It also offers the static bind that
 * ProductRecyclerAdapter reuses, so both lists fill the product item the same way. updata replaces
 * the contents, addList appends a page, and each change redraws the whole grid.
 */
package com.tm.g01jfsc_zk65m.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tm.g01jfsc_zk65m.Constant;
import com.tm.g01jfsc_zk65m.R;
import com.tm.g01jfsc_zk65m.activity.ProductDetailsActivity;
import com.tm.g01jfsc_zk65m.bean.ProductBean;

import java.util.List;

/**
 * The home's product grid; a tap opens the product's details.
 */
public class GridAdapter extends BaseAdapter {

    /**
     * The caller's list is held and changed in place by updata and addList, so it has to be
     * mutable, and the caller sees those changes.
     */
    private final List<ProductBean> list;
    private final Context context;

    public GridAdapter(List<ProductBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    /**
     * Passing the adapter's own list here empties it before addAll, which leaves the grid empty.
     */
    public void updata(List<ProductBean> data) {
        list.clear();
        addList(data);
    }

    public void addList(List<ProductBean> data) {
        list.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ProductBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return list.get(position).getProduct_id();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled view when given one; a new one is inflated without attaching,
        // because AdapterView adds it itself.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.g01jfsc_zk65m_item_product, parent, false);
        ProductBean bean = list.get(position);
        bind(context, view, bean);
        // A new listener replaces the recycled view's one on every call, so a tap opens the
        // product now shown.
        view.setOnClickListener(v -> context.startActivity(new Intent(context, ProductDetailsActivity.class)
                .putExtra("id", bean.getProduct_id())));
        return view;
    }

    /**
     * Fills a product item: its first picture, name and points needed.
     */
    static void bind(Context context, View view, ProductBean bean) {
        ((TextView) view.findViewById(R.id.product_name)).setText(bean.getProduct_name());
        ((TextView) view.findViewById(R.id.product_points)).setText(
                String.format(context.getString(R.string.points_needed), bean.getPoint_needed()));
        ImageView image = view.findViewById(R.id.product_image);
        // Shows only the first picture; a null or empty picture list skips loading.
        if (bean.getPicture() != null && !bean.getPicture().isEmpty()) {
            Glide.with(context).load(Constant.HTTP_IP + bean.getPicture().get(0).getUrl()).into(image);
        }
    }
}
