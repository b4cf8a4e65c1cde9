/*
 * Shows the result of a recharge: the amount and payment type taken from the "money" and "type"
 * extras. Both of its buttons simply close the screen.
 */
package com.pelnelix.ventures.shop.view.user.purse_finish;

import android.content.Intent;
import android.widget.TextView;

import com.pelnelix.ventures.shop.R;
import com.pelnelix.ventures.shop.base.BaseActivity;

public class ShopPurseFinishActivity extends BaseActivity {

    private float money;
    private String payType;


    @Override
    protected void initIntent() {
        super.initIntent();
        Intent intent = getIntent();
        if (intent != null) {
            // The amount defaults to 0 when the extra is missing.
            money = intent.getFloatExtra("money", 0f);
            payType = intent.getStringExtra("type");
        }
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_recharge_finish;
    }

    /**
     * The float is shown unformatted, so 10 displays as "¥10.0".
     */
    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.pay_money)).setText("¥" + money);
        ((TextView) findViewById(R.id.pay_type)).setText(payType);
        findViewById(R.id.certain_tv).setOnClickListener(v -> finish());
        findViewById(R.id.back_iv).setOnClickListener(v -> finish());
    }

}
