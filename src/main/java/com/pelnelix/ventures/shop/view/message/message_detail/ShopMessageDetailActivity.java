/*
 * Displays one system notice: the notice arrives as a JSON string in the "content" extra, is
 * parsed into a NoticeBean, and its title, add time and content fill three text views.
 */
package com.pelnelix.ventures.shop.view.message.message_detail;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelnelix.ventures.shop.R;
import com.pelnelix.ventures.shop.base.BaseActivity;
import com.pelnelix.ventures.shop.bean.NoticeList;
import com.pelnelix.ventures.shop.constant.DateUtils;

public class ShopMessageDetailActivity extends BaseActivity {
    /**
     * Starts as an empty bean so the view code still has an object when the extra cannot be
     * parsed.
     */
    private NoticeList.NoticeBean bean = new NoticeList.NoticeBean();

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initIntent() {
        super.initIntent();
        // Parse errors are caught and printed, leaving the previous bean in place.
        try {
            Intent intent = getIntent();
            if (intent != null) {
                bean = new Gson().fromJson(intent.getStringExtra("content"), NoticeList.NoticeBean.class);
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @Override
    protected void initView() {
        TextView title = findViewById(R.id.title);
        TextView time = findViewById(R.id.time);
        TextView description = findViewById(R.id.description);

        title.setText(bean.getTitle());
        // add_time is turned into text by DateUtils with a slash-separated year/month/day pattern.
        time.setText(DateUtils.timeStamp2Date(bean.getAdd_time(), "yyyy/MM/dd"));
        description.setText(bean.getContent());

        findViewById(R.id.back_iv).setOnClickListener(v -> finish());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_system_message_detail;
    }

}
