/*
 * Shows the amount passed in the launching intent's "cost" extra and offers two exits: closing the
 * screen or going on to the order list.
 */
package com.pelnelix.ventures.shop.view.shopping.pay_finish;

import android.content.Intent;
import android.widget.TextView;

import com.pelnelix.ventures.shop.R;
import com.pelnelix.ventures.shop.base.BaseActivity;
import com.pelnelix.ventures.shop.view.order.main.ShopOrderMainActivity;

public class ShopPayFinishActivity extends BaseActivity {

    private float cost;

    @Override
    protected void initIntent() {
        super.initIntent();
        Intent intent = getIntent();
        if (intent != null) {
            // Falls back to 0 when the extra is absent, so the screen then shows ¥0.0.
            cost = intent.getFloatExtra("cost", 0f);
        }
    }

    /**
     * Plain concatenation uses Float's default text, so 12.5 shows as ¥12.5 and 10 as ¥10.0.
     */
    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.cost_tv)).setText("¥" + cost);
        findViewById(R.id.check_tv).setOnClickListener(v -> {
            // Finishing first takes this screen off the back stack, so leaving the order list does
            // not come back here.
            finish();
            Intent intent = new Intent(this, ShopOrderMainActivity.class);
            intent.putExtra("position", 2);
            startActivity(intent);
        });
        findViewById(R.id.back_iv).setOnClickListener(v -> finish());
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_pay_finish;
    }
}
