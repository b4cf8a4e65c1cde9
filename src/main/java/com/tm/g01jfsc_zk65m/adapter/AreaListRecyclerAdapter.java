package com.tm.g01jfsc_zk65m.adapter;

import android.content.Context;

import com.tm.g01jfsc_zk65m.bean.PageAreaBean;

import java.util.List;

/**
 * The paged list of all zones: the zone strip's adapter, with pages appended.
 */
public class AreaListRecyclerAdapter extends AreaRecyclerAdapter {

    public AreaListRecyclerAdapter(Context context, List<PageAreaBean.AreaBean> list) {
        super(context, list);
    }

    public void addList(List<PageAreaBean.AreaBean> data) {
        list.addAll(data);
        notifyDataSetChanged();
    }
}
