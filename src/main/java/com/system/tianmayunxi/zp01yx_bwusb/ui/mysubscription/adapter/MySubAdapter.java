/*
 * Binds one post per row from TieZiBean: avatar, names, time, theme wrapped in #, title, text and
 * counters. Each bind gives the row's inner RecyclerView a fresh three-column grid and a
 * TieIvAdapter over the post's pictures. The three registered child views report taps to whatever
 * item-child listener the list's owner sets.
 */
package com.system.tianmayunxi.zp01yx_bwusb.ui.mysubscription.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.system.tianmayunxi.zp01yx_bwusb.R;
import com.system.tianmayunxi.zp01yx_bwusb.ui.officialrecommend.adapter.TieIvAdapter;
import com.system.tianmayunxi.zp01yx_bwusb.ui.officialrecommend.bean.TieZiBean;

import java.util.List;

/**
 * The posts of the member's subscribed themes: author, theme, text, pictures, likes, comments and
 * share (child clicks: ll_iv the pictures, tv_up like, tv_share share).
 */
public class MySubAdapter extends BaseQuickAdapter<TieZiBean, BaseViewHolder> {

    public MySubAdapter(List<TieZiBean> data) {
        super(R.layout.item_mysub_zp01yx_bwusb, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TieZiBean item) {
        Glide.with(mContext).load(item.getHead_pic()).into((ImageView) helper.getView(R.id.iv_head));
        helper.setText(R.id.tv_username, item.getMember_nickname());
        helper.setText(R.id.tv_time, item.getCreate_at());
        helper.setText(R.id.tv_theme, "#" + item.getTheme_title() + "#");
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_content, item.getContent());
        // A like_num of 5 shows as "赞(5)"; the comment counter follows the same pattern with
        // msg_num.
        helper.setText(R.id.tv_up, "赞(" + item.getLike_num() + ")");
        helper.setText(R.id.tv_comments, "评论(" + item.getMsg_num() + ")");
        RecyclerView pictures = helper.getView(R.id.rv_iv);
        // Set on every bind because recycled rows are rebound to other posts; the grid wraps after
        // three pictures.
        pictures.setLayoutManager(new GridLayoutManager(mContext, 3));
        pictures.setAdapter(new TieIvAdapter(item.getImage()));
        helper.addOnClickListener(R.id.ll_iv);
        helper.addOnClickListener(R.id.tv_up);
        helper.addOnClickListener(R.id.tv_share);
    }
}
