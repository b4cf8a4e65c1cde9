/*
 * Backs a picture-picking grid from a list of image paths or addresses, loaded with Glide. The
 * list is kept by reference, so changes made to it show after notifyDataSetChanged.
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

/**
 * The pictures of a post, followed by an "add" cell while fewer than MAX are chosen.
 */
public class GridViewAdapter extends BaseAdapter {

    /** The most pictures a post takes. */
    private static final int MAX = 9;

    private Context mContext;
    private List<String> mList;
    private LayoutInflater inflater;

    public GridViewAdapter(Context mContext, List<String> mList) {
        this.mContext = mContext;
        this.mList = mList;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // One extra cell is added while there is room. With 3 pictures the count is 4 and cell 3
        // is the add cell; with 9 pictures the count is 9 and there is no add cell.
        return mList.size() < MAX ? mList.size() + 1 : mList.size();
    }

    @Override
    public Object getItem(int i) {
        // The add cell has no item, so callers can tell it apart by the null.
        return i < mList.size() ? mList.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The recycled view is ignored and a new cell is inflated on every call, so no state from
        // an earlier position can carry over.
        view = inflater.inflate(R.layout.zl01xsq_yrpwr_grid_item, viewGroup, false);
        ImageView img = view.findViewById(R.id.pic_iv);
        // Any position at or beyond the list size is the add cell.
        if (i < mList.size()) {
            Glide.with(mContext).load(mList.get(i)).into(img);
        } else {
            img.setImageResource(R.drawable.zl01xsq_yrpwr_pic_icon_add);
        }
        return view;
    }
}
