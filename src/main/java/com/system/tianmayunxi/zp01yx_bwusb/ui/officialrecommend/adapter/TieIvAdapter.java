/*
 * Shows each picture address of a list in its own cell, loaded into iv by Glide; the grid's
 * columns are set by the caller's layout manager.
 */
package com.system.tianmayunxi.zp01yx_bwusb.ui.officialrecommend.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.system.tianmayunxi.zp01yx_bwusb.R;

import java.util.List;

/**
 * A post's pictures in a grid.
 */
public class TieIvAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public TieIvAdapter(List<String> data) {
        super(R.layout.item_tie_iv_zp01yx_bwusb, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        Glide.with(mContext).load(item).into((ImageView) helper.getView(R.id.iv));
    }
}
