/*
 * Runs the checkout screen for one order. It reads the order id, amount and creation time from the
 * launching intent, asks the presenter for the user's balance and the server time, and lets the
 * user pick balance, WeChat or Alipay payment. The presenter's callbacks drive the rest:
 * refreshTimeAndMoney picks the default method and starts the countdown, payFinish moves on to the
 * finish screen, and payError dismisses the loading dialog and shows a toast. Once the countdown
 * stops, a pay tap only shows an expiry dialog.
 */
package com.pelnelix.ventures.shop.view.shopping.pay;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnelix.ventures.shop.R;
import com.pelnelix.ventures.shop.base.BaseActivity;
import com.pelnelix.ventures.shop.event.ShopOrderChangeEvent;
import com.pelnelix.ventures.shop.view.dialog.LoadingDialog;
import com.pelnelix.ventures.shop.view.shopping.pay_finish.ShopPayFinishActivity;

import org.greenrobot.eventbus.EventBus;

public class ShopPayActivity extends BaseActivity<ShopPayContract.Presenter> implements ShopPayContract.View {
    private String orderId;

    private float cost;
    /**
     * Order creation time in seconds, compared against estimated server seconds in the countdown;
     * it stays 0 when the extra is missing.
     */
    private long createTime;

    private TextView costTv;
    private TextView remainTv;

    private ImageView remainPayIv, wechatPayIv, aliPayIv;

    private TextView goPayTv;
    private TextView remainNotEnough;

    /**
     * Cleared in onDestroy; the countdown idle handler returns this value, so after destruction it
     * unregisters itself at the next idle pass.
     */
    private volatile boolean isShow = true;
    /**
     * Becomes false once the balance is below cost; changePayType then draws the balance indicator
     * faded instead of as an empty circle.
     */
    private boolean remainEnough = true;

    /**
     * 0 is balance, 1 is WeChat and 2 is Alipay, matching the rows wired in initView and the
     * switch in gotoPay; it starts at balance.
     */
    private int payType = 0;

    private Dialog waitingDialog;

    /**
     * Set when the countdown stops; from then on gotoPay shows the expiry dialog instead of
     * paying.
     */
    private boolean timeOver = false;

    @Override
    protected void initIntent() {
        super.initIntent();
        Intent intent = getIntent();
        if (intent != null) {
            orderId = intent.getStringExtra("order_id");
            cost = intent.getFloatExtra("cost", 0);
            createTime = intent.getLongExtra("create_time", 0);
        }
    }

    @Override
    protected void initPresenter() {
        mPresenter = new ShopPayPresenter(this);
    }

    @Override
    protected void initView() {
        costTv = findViewById(R.id.cost_tv);
        costTv.setText("¥" + cost);

        remainTv = findViewById(R.id.remain_time);

        // Each row only records the choice; payment starts from the goPayTv button.
        findViewById(R.id.remain_pay_rl).setOnClickListener(view -> changePayType(0));

        findViewById(R.id.wechat_pay_rl).setOnClickListener(view -> changePayType(1));

        findViewById(R.id.ali_pay_rl).setOnClickListener(view -> changePayType(2));

        remainPayIv = findViewById(R.id.remain_pay_iv);

        wechatPayIv = findViewById(R.id.wechat_pay_iv);
        aliPayIv = findViewById(R.id.ali_pay_iv);

        goPayTv = findViewById(R.id.go_pay_tv);
        goPayTv.setOnClickListener(view -> gotoPay());
        goPayTv.setText("余额支付 ¥" + cost);

        remainNotEnough = findViewById(R.id.remain_not_enough);

        findViewById(R.id.back_iv).setOnClickListener(view -> onBackPressed());

        waitingDialog = new LoadingDialog(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_pay;
    }

    @Override
    protected void requestData() {
        mPresenter.requestUserInfo();
    }

    /**
     * Resets all three indicators, then marks the chosen one and relabels the pay button with the
     * method and amount. A type outside 0 to 2 leaves none marked and the label unchanged.
     */
    private void changePayType(int type) {
        this.payType = type;
        if (remainEnough) {
            remainPayIv.setImageResource(R.drawable.shop_grey_stroke_circle);
        } else {
            remainPayIv.setImageResource(R.drawable.shop_grey_circle_fade_background);
        }
        wechatPayIv.setImageResource(R.drawable.shop_grey_stroke_circle);
        aliPayIv.setImageResource(R.drawable.shop_grey_stroke_circle);

        switch (type) {
            case 0:
                remainPayIv.setImageResource(R.mipmap.icon_red_check);
                goPayTv.setText("余额支付 ¥" + cost);
                break;
            case 1:
                wechatPayIv.setImageResource(R.mipmap.icon_red_check);
                goPayTv.setText("微信支付 ¥" + cost);
                break;
            case 2:
                aliPayIv.setImageResource(R.mipmap.icon_red_check);
                goPayTv.setText("支付宝支付 ¥" + cost);
                break;
        }
    }

    private void gotoPay() {
        // The expiry dialog closes the screen and posts an order-change event so that subscribers
        // see the cancelled order.
        if (timeOver) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("此订单已超时取消，请重新下单");
            builder.setNegativeButton("知道了", (dialog, i) -> {
                dialog.dismiss();
                finish();
                EventBus.getDefault().post(new ShopOrderChangeEvent());
            });
            builder.show();
        } else {
            // Balance asks for confirmation first, while the two external routes start at once.
            // Each route shows the loading dialog until payFinish or payError dismisses it.
            switch (payType) {
                case 0:
                    showBalancePayDialog();
                    break;
                case 1:
                    mPresenter.wxPay(orderId);
                    waitingDialog.show();
                    break;
                case 2:
                    mPresenter.aliPay(orderId);
                    waitingDialog.show();
                    break;
            }
        }
    }

    private void showBalancePayDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确认用余额支付吗？")
                .setPositiveButton("确认", (dialog, i) -> {
                    mPresenter.balancePay(orderId);
                    waitingDialog.show();
                }).setNegativeButton("取消", (dialog, i) -> {
            dialog.dismiss();
        });
        builder.create().show();
    }

    @Override
    public void payFinish() {
        waitingDialog.dismiss();

        Intent intent = new Intent(this, ShopPayFinishActivity.class);
        intent.putExtra("cost", cost);
        // The screen is finished before the finish screen starts. EventBus subscribers are then
        // told that the order changed.
        finish();
        startActivity(intent);
        EventBus.getDefault().post(new ShopOrderChangeEvent());
    }

    @Override
    public void onBackPressed() {
        // Back is intercepted, and only the leave button runs the default back handling. The other
        // button just closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("订单未支付")
                .setMessage("订单未支付，确认离开后在我的订单中继续完成支付。")
                .setPositiveButton("继续支付", (dialog, i) -> dialog.dismiss())
                .setNegativeButton("确认离开", (dialog, i) -> super.onBackPressed());
        builder.create().show();
    }

    @Override
    public void payError(String msg) {
        waitingDialog.dismiss();
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void refreshTimeAndMoney(long time, float money) {
        // In the else branch, remainEnough must turn false before changePayType(1) so that the
        // balance indicator is redrawn faded. The balance row is then made unclickable and greyed.
        if (money >= cost) {
            changePayType(0);
            remainEnough = true;
            remainNotEnough.setVisibility(View.GONE);
        } else {
            remainEnough = false;
            changePayType(1);

            findViewById(R.id.remain_pay_rl).setOnClickListener(null);
            findViewById(R.id.remain_pay_rl).setEnabled(false);
            ((TextView) findViewById(R.id.remain_tv)).setTextColor(getResources().getColor(R.color.shop_order_grey));

            remainNotEnough.setVisibility(View.VISIBLE);
            remainNotEnough.setTextColor(getResources().getColor(R.color.shop_order_grey));
            remainNotEnough.setText("余额不足：¥" + money);
        }


        // 刷新时间
        Looper.myQueue().addIdleHandler(() -> {
            if (isShow) {
                // time is server seconds minus local seconds, so time plus local seconds estimates
                // the server's current time. For example, createTime 1000 and a server time of
                // 1300 give 1000 + 900 - 1300 = 600, shown as 00:10:00.
                int timePoor = (int) (createTime + (15 * 60) - (time + System.currentTimeMillis() / 1000));
                // A value above 1000 also takes the else branch: it shows zeros and sets timeOver
                // without cancelling the order.
                if (timePoor > 0 && timePoor <= 1000) {
                    String minStr = String.valueOf(timePoor / 60);
                    String secondStr = String.valueOf(timePoor % 60);

                    // Minutes here are at most 16, so one leading zero is enough for both fields.
                    if (minStr.length() == 1) {
                        minStr = "0" + minStr;
                    }
                    if (secondStr.length() == 1) {
                        secondStr = "0" + secondStr;
                    }
                    remainTv.setText(String.format("距结束仅剩 00:%s:%s", minStr, secondStr));
                } else {
                    remainTv.setText("距结束仅剩 00:00:00");
                    if (timePoor <= 0) {
                        mPresenter.cancelOrder(orderId);
                    }
                    timeOver = true;
                    // Returning false removes the handler, so the countdown stops for good.
                    return false;
                }

            }
            return isShow;
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isShow = false;
    }
}
