/*
 * Shows the details of one transaction: amount, income or expense label, formatted time, trade id
 * and order id. The transaction arrives as JSON in the "bean" extra, written by
 * ShopPurseListFragment with Gson.
 */
package com.pelnelix.ventures.shop.view.user.purse_detail;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelnelix.ventures.shop.R;
import com.pelnelix.ventures.shop.base.BaseActivity;
import com.pelnelix.ventures.shop.bean.TradeList;
import com.pelnelix.ventures.shop.constant.DateUtils;

public class PurseDetailActivity extends BaseActivity {


    /**
     * Starts as an empty bean, so initView still has an object when there is no intent or parsing
     * throws.
     */
    TradeList.TradeBean bean = new TradeList.TradeBean();


    @Override
    protected void initIntent() {
        super.initIntent();
        try {
            Intent intent = getIntent();
            if (intent != null) {
                // Parses the same Gson JSON that the list fragment puts into the "bean" extra.
                bean = new Gson().fromJson(intent.getStringExtra("bean"), TradeList.TradeBean.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_purse_detail;
    }

    /**
     * The timestamp is rendered with the pattern yyyy/MM/dd HH:mm:ss.
     */
    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.money)).setText("" + bean.getTrade_price());
        // Only trade_type 1 is labelled income. Every other value, 2 included, gets the expense
        // label.
        String type = bean.getTrade_type() == 1 ? "收入" : "支出";
        ((TextView) findViewById(R.id.type)).setText(type);
        ((TextView) findViewById(R.id.time)).setText(DateUtils.timeStamp2Date(bean.getCreate_time(), "yyyy/MM/dd HH:mm:ss"));
        ((TextView) findViewById(R.id.purse_id)).setText(bean.getTrade_id());
        ((TextView) findViewById(R.id.order_id)).setText(bean.getOrder_id());
        findViewById(R.id.back_iv).setOnClickListener(v -> finish());
    }
}
