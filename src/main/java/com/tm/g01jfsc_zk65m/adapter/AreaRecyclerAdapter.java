/*
 * Binds each mall zone to one item: its name goes to a text view, and its picture path, prefixed
 * with Constant.HTTP_IP, is loaded with Glide. getItemId and getItemName let a click handler turn
 * a position into the zone.
 */
package com.tm.g01jfsc_zk65m.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tm.g01jfsc_zk65m.Constant;
import com.tm.g01jfsc_zk65m.R;
import com.tm.g01jfsc_zk65m.bean.PageAreaBean;

import java.util.List;

/**
 * Zones of the mall, each with its picture and name; the item id is the zone's id.
 */
public class AreaRecyclerAdapter extends ItemClickAdapter<PageAreaBean.AreaBean> {

    public AreaRecyclerAdapter(Context context, List<PageAreaBean.AreaBean> list) {
        super(context, list, R.layout.g01jfsc_zk65m_item_area);
    }

    @Override
    public long getItemId(int position) {
        // RecyclerView uses this id only when stable ids are turned on, which this class does not
        // do.
        return list.get(position).getArea_id();
    }

    public String getItemName(int position) {
        return list.get(position).getArea_name();
    }

    @Override
    void bind(View view, PageAreaBean.AreaBean item) {
        ((TextView) view.findViewById(R.id.area_name)).setText(item.getArea_name());
        // The picture string is joined to HTTP_IP as is, with no separator added.
        Glide.with(context).load(Constant.HTTP_IP + item.getPicture()).into((ImageView) view.findViewById(R.id.area_image));
    }
}
