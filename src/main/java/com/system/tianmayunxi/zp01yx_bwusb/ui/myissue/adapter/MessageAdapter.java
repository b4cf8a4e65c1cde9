/*
 * Binds each notification entry to a row showing the sender's avatar, nickname, time and an image,
 * plus a line whose look depends on the entry. An entry with an empty aid is shown as a deleted
 * article. Otherwise type 1 shows only the iv_up icon, type 2 shows the entry's content, and type
 * 3 shows a fixed reminder label.
 */
package com.system.tianmayunxi.zp01yx_bwusb.ui.myissue.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.system.tianmayunxi.zp01yx_bwusb.R;
import com.system.tianmayunxi.zp01yx_bwusb.ui.officialrecommend.bean.MessageBean;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;

import java.util.List;

public class MessageAdapter extends BaseQuickAdapter<MessageBean.ListBean, BaseViewHolder> {
    public MessageAdapter(@Nullable List<MessageBean.ListBean> data) {
        super(R.layout.fragment_message_item_zp01yx_bwusb, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageBean.ListBean item) {
        SimpleDraweeView iv_head = helper.getView(R.id.iv_head);
        ImageView icon_gif = helper.getView(R.id.iv_up);
        SimpleDraweeView iv = helper.getView(R.id.iv);
        String user_head_str = item.getHead_pic();
        if (!TextUtils.isEmpty(user_head_str)) {
            // This follows the same rule as the feed rows: a path lacking "http" gets the
            // configured domain in front of it.
            if (!user_head_str.contains("http")) {
                user_head_str = TMSharedPUtil.getTMBaseConfig(mContext).getDomain() + user_head_str;
            }
            iv_head.setImageURI(user_head_str);
        } else {
            // Clearing the image first keeps a recycled row from showing the previous sender's
            // avatar over the default background.
            iv_head.setImageURI((String) null);
            iv_head.setBackgroundResource(R.mipmap.default_head);
        }
        iv.setImageURI(item.getImage());
        if (!TextUtils.isEmpty(item.getMember_nickname()))
            helper.setText(R.id.tv_username, item.getMember_nickname());
        else
            helper.setText(R.id.tv_username, "");


        if (!TextUtils.isEmpty(item.getCreate_time()))
            helper.setText(R.id.tv_time, item.getCreate_time());
        else
            helper.setText(R.id.tv_time, "");
        // An empty aid means the linked article is gone, so the type is not consulted and a fixed
        // deleted-article notice is shown instead.
        if (!TextUtils.isEmpty(item.getAid())) {
            switch (item.getType()) {
                case 1:

                    icon_gif.setVisibility(View.VISIBLE);
                    // The text is cleared so the icon stands alone in place of a label.
                    helper.setText(R.id.tv_up, "");
                    break;
                case 2:

                    icon_gif.setVisibility(View.GONE);
                    helper.setText(R.id.tv_up, item.getContent());
                    break;
                case 3:

                    icon_gif.setVisibility(View.GONE);
                    helper.setText(R.id.tv_up, "签到提醒");
                    break;
            }


        } else {
            icon_gif.setVisibility(View.GONE);
            helper.setText(R.id.tv_up, "文章被删除");
        }
    }
}
