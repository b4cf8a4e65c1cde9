/*
 * Grid adapter that inflates a new cell for each position and loads that position's URL from mList
 * with Glide, falling back to an add icon for a position past the end of the list.
 */
package com.tm.zl01xsq_yrpwrmodule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.tm.zl01xsq_yrpwrmodule.R;

import java.util.List;

public class GridViewAdapter2 extends BaseAdapter {

    private Context mContext;
    private List<String> mList;

    private LayoutInflater inflater;

    public GridViewAdapter2(Context mContext, List<String> mList) {
        this.mContext = mContext;
        this.mList = mList;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // Traced counts: a null list gives 1; an empty list gives num 1 and so 1; three URLs give
        // num 4 and so 3. The add cell therefore appears only when the list is null or empty.
        int num = mList == null ? 1 : mList.size() + 1;
        return (num > 1) ? mList.size() : num;
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        view = inflater.inflate(R.layout.zl01xsq_yrpwr_grid_item, viewGroup, false);

        ImageView img = view.findViewById(R.id.pic_iv);

        if (mList != null && i < mList.size()) {
            String url = mList.get(i);
            Glide.with(mContext).load(url).into(img);
        } else {
            img.setImageResource(R.drawable.zl01xsq_yrpwr_pic_icon_add);
        }

        return view;
    }
}
