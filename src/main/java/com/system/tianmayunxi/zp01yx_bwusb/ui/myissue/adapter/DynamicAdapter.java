/*
 * Binds each post (TieZiBean) to a feed row showing the author's avatar, a theme image and tag,
 * title, time, text, like and comment counts, and a three-column grid of the post's images. Clicks
 * inside the row are funnelled into this adapter's own listeners. Tapping a grid image fires the
 * item-child listener with the row's position. Lifting a finger on the grid fires the item
 * listener with a null view. The share button and the grid are also registered as child-click
 * views. Both listeners are called directly, so they must be set before rows are tapped.
 */
package com.system.tianmayunxi.zp01yx_bwusb.ui.myissue.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.system.tianmayunxi.zp01yx_bwusb.R;
import com.system.tianmayunxi.zp01yx_bwusb.ui.officialrecommend.adapter.TieIvAdapter;
import com.system.tianmayunxi.zp01yx_bwusb.ui.officialrecommend.bean.TieZiBean;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;

import java.util.List;

public class DynamicAdapter extends BaseQuickAdapter<TieZiBean, BaseViewHolder> {
    public DynamicAdapter(@Nullable List<TieZiBean> data) {
        super(R.layout.fragment_dynamic_item_zp01yx_bwusb, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, TieZiBean item) {
        // A fresh TieIvAdapter is built on every bind, so a recycled row shows the current post's
        // images rather than those of the post it held before.
        RecyclerView rv_msg = helper.getView(R.id.mlist);
        rv_msg.setLayoutManager(new GridLayoutManager(mContext, 3));
        TieIvAdapter context_ivAdapter = new TieIvAdapter(item.getImage());
        rv_msg.setAdapter(context_ivAdapter);
        context_ivAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped image view is passed on, but with the outer row's layout position
                // rather than the image's index in the grid, so the listener learns which post was
                // tapped.
                getOnItemChildClickListener().onItemChildClick(DynamicAdapter.this, view, helper.getLayoutPosition());
            }
        });
        rv_msg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the release of a touch counts. Returning false leaves the event unconsumed,
                // so the grid's own scrolling and image taps still get it.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    getOnItemClickListener().onItemClick(DynamicAdapter.this, null, helper.getLayoutPosition());
                }
                return false;
            }
        });

        SimpleDraweeView iv_content_icon = helper.getView(R.id.iv_head);
        helper.addOnClickListener(R.id.mlist);
        helper.addOnClickListener(R.id.tv_share);
        SimpleDraweeView user_head = helper.getView(R.id.user_head);
        String user_head_str = item.getHead_pic();
        if (!TextUtils.isEmpty(user_head_str)) {
            // A path without "http" anywhere in it is treated as relative and prefixed with the
            // configured domain, e.g. "/img/a.png" becomes the domain followed by "/img/a.png".
            if (!user_head_str.contains("http")) {
                user_head_str = TMSharedPUtil.getTMBaseConfig(mContext).getDomain() + user_head_str;
            }
            user_head.setImageURI(user_head_str);
        } else {
            // With no avatar path, the default head image is set as the view's background.
            user_head.setBackgroundResource(R.mipmap.default_head);
        }
        user_head.setImageURI(user_head_str);
        iv_content_icon.setImageURI(item.getTheme_image());
        // The theme title is wrapped in hash marks, so "travel" shows as "#travel#". Empty fields
        // are set to "" so a recycled row loses the previous post's text.
        if (!TextUtils.isEmpty(item.getTheme_title()))
            helper.setText(R.id.tv_theme, "#" + item.getTheme_title() + "#");
        else
            helper.setText(R.id.tv_theme, "");
        if (!TextUtils.isEmpty(item.getTitle()))
            helper.setText(R.id.tv_title, item.getTitle());
        else
            helper.setText(R.id.tv_title, "");
        if (!TextUtils.isEmpty(item.getCreate_at()))
            helper.setText(R.id.tv_time, item.getCreate_at());
        else
            helper.setText(R.id.tv_time, "");
        if (!TextUtils.isEmpty(item.getContent()))
            helper.setText(R.id.tv_content, item.getContent());
        else
            helper.setText(R.id.tv_content, "");
        if (!TextUtils.isEmpty(item.getMember_nickname()))
            helper.setText(R.id.tv_username, item.getMember_nickname());
        else
            helper.setText(R.id.tv_username, "");
        // Counts are shown in parentheses, e.g. a like count of 12 becomes "(12)".
        if (!TextUtils.isEmpty(item.getLike_num() + ""))
            helper.setText(R.id.tv_up, "(" + item.getLike_num() + ")");
        if (!TextUtils.isEmpty(item.getMsg_num() + ""))
            helper.setText(R.id.tv_comments, "(" + item.getMsg_num() + ")");


    }
}
