/*
 * Stand-in for the com.bravanex.android banner library (not served): a small working replacement
 * with the members this project calls. The pages of a Banner: one view per item, made by
 * getItemView; in a cyclic banner the items repeat without end.
 */
package com.bravanex.android.banner;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class Adapter<T> extends PagerAdapter {
    /** Pages a cyclic banner offers per item; it starts in the middle, so it turns either way. */
    static final int CYCLES = 1000;
    private final List<T> items = new ArrayList<>();
    boolean cyclic;

    public abstract View getItemView(ViewGroup parent, T data, int position);

    public void setData(List<T> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
    }

    public List<T> getItems() {
        return items;
    }

    /** The item shown at a page. */
    int itemPosition(int page) {
        return items.isEmpty() ? 0 : page % items.size();
    }

    @Override
    public int getCount() {
        return cyclic && items.size() > 1 ? items.size() * CYCLES : items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int page) {
        int position = itemPosition(page);
        View view = getItemView(container, items.get(position), position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int page, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
