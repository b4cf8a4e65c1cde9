package com.tm.g01jfsc_zk65m.adapter;

import android.content.Context;

import com.tm.g01jfsc_zk65m.bean.PageAreaBean;

import java.util.List;

/**
 * The paged list of all zones, shown as the zone strip shows them.
 */
public class AreaListRecyclerAdapter extends AreaRecyclerAdapter {

    /**
     * Same layout and binding as the zone strip; only the list it is given differs.
     */
    public AreaListRecyclerAdapter(Context context, List<PageAreaBean.AreaBean> list) {
        super(context, list);
    }
}
