/*
 * Shows the user's coin count, current balance and pending amount, and links to withdrawal, coin
 * exchange and order binding. The presenter loads the account and calls back
 * refreshAccountMessage, or finishChangeMoney after an exchange. Both callbacks store the bean
 * through DiscountSpUtils before drawing it, so other screens can read the latest account from
 * that store. Closing the screen posts an AccountChangeEvent so listeners elsewhere can reload.
 */
package com.pelnelix.ventures.discount.view.user.account;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnelix.ventures.discount.R;
import com.pelnelix.ventures.discount.base.BaseActivity;
import com.pelnelix.ventures.discount.bean.DiscountAccountBean;
import com.pelnelix.ventures.discount.event.AccountChangeEvent;
import com.pelnelix.ventures.discount.model.sp.DiscountSpUtils;
import com.pelnelix.ventures.discount.view.user.bind.DiscountBindOrderActivity;
import com.pelnelix.ventures.discount.view.user.withdraw.DiscountWithdrawChargeActivity;

import org.greenrobot.eventbus.EventBus;

public class DiscountUserAccountActivity extends BaseActivity<DiscountUserAccountContract.Presenter> implements DiscountUserAccountContract.View {
    private TextView coinTv;
    private TextView currentMoneyTv;
    private TextView willMoneyTv;

    @Override
    protected void initPresenter() {
        mPresenter = new DiscountUserAccountPresenter(this);
    }

    @Override
    protected void initView() {
        findViewById(R.id.back_iv).setOnClickListener(v -> finish());
        findViewById(R.id.btn_withdraw).setOnClickListener(v -> {
            //跳转到提现页面
            Intent intent = new Intent(this, DiscountWithdrawChargeActivity.class);
            startActivity(intent);
        });
        // The exchange result comes back asynchronously through finishChangeMoney, not from this
        // call.
        findViewById(R.id.gold_change_btn).setOnClickListener(v -> {
            //金币兑换成余额
            mPresenter.coinToMoney();
        });
        //绑定到我的淘宝订单号
        findViewById(R.id.bind_order).setOnClickListener(v -> {
            //挑转去绑定订单号界面
            startActivity(new Intent(this, DiscountBindOrderActivity.class));
        });
        coinTv = findViewById(R.id.gold_coin_tv);
        currentMoneyTv = findViewById(R.id.current_money_tv);
        willMoneyTv = findViewById(R.id.will_money_tv);
    }

    @Override
    protected void requestData() {
        mPresenter.requestAccountData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_discount_new_account_center;
    }

    @Override
    public void refreshAccountMessage(DiscountAccountBean bean) {
        // Stored before display because DiscountBindOrderActivity reads this cached bean instead
        // of fetching the account itself.
        DiscountSpUtils.setAccountBean(bean);
        coinTv.setText(String.valueOf(bean.getGold_coin_num()));
        // "%1.2f" always gives two decimals, so a balance of 12.5 shows as ¥12.50.
        currentMoneyTv.setText("¥" + String.format("%1.2f", Float.valueOf(bean.getUser_money())));
        willMoneyTv.setText(String.format("即将到账约%1.2f元", Float.valueOf(bean.getWill_money())));
    }

    @Override
    public void finishChangeMoney(DiscountAccountBean bean) {
        Toast.makeText(this, "兑换成功", Toast.LENGTH_SHORT).show();
        // Reuses the normal refresh so the exchanged bean is cached as well as shown.
        refreshAccountMessage(bean);
    }

    @Override
    protected void onDestroy() {
        // Posted on every close, whether or not anything changed, and before super.onDestroy.
        EventBus.getDefault().post(new AccountChangeEvent());
        super.onDestroy();
    }
}
