/*
 * Shows the shopper's account page: avatar, name, buyer number, balance, level, per-status order
 * counts and day, week and month sales figures, with links to related screens. initPresenter
 * creates the presenter and registers for EventBus events. requestData asks the presenter for
 * three separate results, and each comes back through its own refresh method, which fills only its
 * part of the screen. Order-change and balance-change events rerun requestData while the activity
 * stays registered, which lasts until onDestroy.
 */
package com.pelnelix.ventures.shop.view.user.main;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.config.TMServerConfig;
import com.pelnelix.ventures.shop.R;
import com.pelnelix.ventures.shop.base.BaseActivity;
import com.pelnelix.ventures.shop.bean.SaleInfo;
import com.pelnelix.ventures.shop.bean.ShopUserInfo;
import com.pelnelix.ventures.shop.bean.UserOrderCount;
import com.pelnelix.ventures.shop.event.ShopBalanceChangeEvent;
import com.pelnelix.ventures.shop.event.ShopOrderChangeEvent;
import com.pelnelix.ventures.shop.view.ShopTermsActivity;
import com.pelnelix.ventures.shop.view.ShopVIPMessageActivity;
import com.pelnelix.ventures.shop.view.message.main.ShopMessageActivity;
import com.pelnelix.ventures.shop.view.order.main.ShopOrderMainActivity;
import com.pelnelix.ventures.shop.view.shopping.address_setting.ShopAddressSettingActivity;
import com.pelnelix.ventures.shop.view.user.UserAchievementActivity;
import com.pelnelix.ventures.shop.view.user.purse.ShopPurseActivity;
import com.pelnelix.ventures.tools.TMStatusBarUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShopUserCenterActivity extends BaseActivity<ShopUserCenterContract.Presenter> implements ShopUserCenterContract.View {

    private ImageView avatarIv;
    /**
     * Last balance parsed from the server; it stays 0 until refreshUserMessage runs, so a purse
     * screen opened before then receives 0.
     */
    private float    money = 0f;
    /**
     * Count badges for the five order rows; refreshOrderCount fills the first four from the server
     * and hides the fifth.
     */
    private TextView orderTv1;
    private TextView orderTv2;
    private TextView orderTv3;
    private TextView orderTv4;
    private TextView orderTv5;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initPresenter() {
        // Uses the application context, so the context the presenter stores is not this activity.
        mPresenter = new ShopUserPresenter(getApplicationContext());
        // EventBus throws if the same subscriber registers twice, so registration is checked first
        // in case initPresenter runs again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initView() {
        avatarIv = findViewById(R.id.avatar_iv);
        TMStatusBarUtil.translucentStatusBar(this, true);
        findViewById(R.id.back_iv).setOnClickListener(v -> finish());
        findViewById(R.id.order_more).setOnClickListener(v -> startActivity(new Intent(this, ShopOrderMainActivity.class)));
        findViewById(R.id.user_purse).setOnClickListener(v -> {
            Intent intent = new Intent(this, ShopPurseActivity.class);
            // money is read when the row is tapped, so it carries the balance from the latest
            // refreshUserMessage.
            intent.putExtra("money", money);
            startActivity(intent);
        });
        findViewById(R.id.user_address_setting).setOnClickListener(v -> startActivity(new Intent(this, ShopAddressSettingActivity.class)));
        findViewById(R.id.order_rl_1).setOnClickListener(v -> gotoList(1));
        findViewById(R.id.order_rl_2).setOnClickListener(v -> gotoList(2));
        findViewById(R.id.order_rl_3).setOnClickListener(v -> gotoList(3));
        findViewById(R.id.order_rl_4).setOnClickListener(v -> gotoList(4));
        // The fifth row sends 6, not 5, so row number and position differ here.
        findViewById(R.id.order_rl_5).setOnClickListener(v -> gotoList(6));
        findViewById(R.id.achievement_rl).setOnClickListener(v ->
                startActivity(new Intent(this, UserAchievementActivity.class)
                ));

        findViewById(R.id.shop_main_message_ll).setOnClickListener(v -> startActivity(new Intent(this, ShopMessageActivity.class)));
        orderTv1 = findViewById(R.id.order_tv_1);
        orderTv2 = findViewById(R.id.order_tv_2);
        orderTv3 = findViewById(R.id.order_tv_3);
        orderTv4 = findViewById(R.id.order_tv_4);
        orderTv5 = findViewById(R.id.order_tv_5);

        findViewById(R.id.user_level_ll).setOnClickListener(v -> startActivity(new Intent(this, ShopVIPMessageActivity.class)));
        findViewById(R.id.terms).setOnClickListener(v -> startActivity(new Intent(this, ShopTermsActivity.class)));
        // Both rows show a plain message dialog with no buttons; by AlertDialog's defaults it
        // closes on back press or a tap outside.
        findViewById(R.id.achievement_rl_1).setOnClickListener(v -> showAchieveDialog("“销售额”是指您购买商品用于销售的进货总金额"));
        findViewById(R.id.achievement_rl_2).setOnClickListener(v -> showAchieveDialog("“代购收益”是指您若使用建议售价销售商品的预计代购收益，仅供参考"));
    }

    private void showAchieveDialog(String msg) {
       new AlertDialog.Builder(this)
               .setMessage(msg)
               .create()
               .show();
    }

    private void gotoList(int position) {
        Intent intent = new Intent(this, ShopOrderMainActivity.class);
        intent.putExtra("position", position);
        startActivity(intent);
    }

    @Override
    protected void requestData() {
        // Does nothing when no presenter is set; otherwise the three requests are independent and
        // each result updates only its own views.
        if (mPresenter != null) {
            mPresenter.requestUserMessage();
            mPresenter.requestOrderMessage();
            mPresenter.requestSaleInfo();
        }
    }

    @Override
    public void refreshUserMessage(ShopUserInfo shopUserInfo) {
        TMUser tmUser = TMSharedPUtil.getTMUser(this);
        // The avatar is loaded only when a picture path is set; a value starting with "http" is
        // used as is, any other is prefixed with the configured base URL.
        if (!TextUtils.isEmpty(tmUser.getHead_pic())) {
            if (tmUser.getHead_pic() != null && tmUser.getHead_pic().startsWith("http")) {
                Glide
                        .with(this)
                        .load(tmUser.getHead_pic())
                        .into(avatarIv);
            } else {
                Glide
                        .with(this)
                        .load(TMServerConfig.BASE_URL + tmUser.getHead_pic())
                        .into(avatarIv);
            }
        }
        ((TextView) findViewById(R.id.user_name)).setText(tmUser.getMember_nickname());
        ((TextView) findViewById(R.id.user_id)).setText("买手编号：" + shopUserInfo.getUser_id());
        // user_money must be a decimal string, since Float.valueOf throws NumberFormatException on
        // other text and NullPointerException on null; the label then shows two places, so 3.456
        // appears as 3.46元.
        money = Float.valueOf(shopUserInfo.getUser_money());
        ((TextView) findViewById(R.id.user_money_tv)).setText(String.format("%1.2f", money) + "元");
        ((TextView) findViewById(R.id.user_level)).setText(shopUserInfo.getLevel_info().getLevel_name());
    }

    @Override
    public void refreshOrderCount(UserOrderCount userOrderCount) {
        // A zero count hides the badge and any other value shows it with the number; the same rule
        // holds for each of the first four statuses.
        if (userOrderCount.getPay_total() == 0) {
            orderTv1.setVisibility(View.GONE);
        } else {
            orderTv1.setVisibility(View.VISIBLE);
            orderTv1.setText("" + userOrderCount.getPay_total());
        }

        if (userOrderCount.getPend_total() == 0) {
            orderTv2.setVisibility(View.GONE);
        } else {
            orderTv2.setVisibility(View.VISIBLE);
            orderTv2.setText("" + userOrderCount.getPend_total());
        }

        if (userOrderCount.getPick_total() == 0) {
            orderTv3.setVisibility(View.GONE);
        } else {
            orderTv3.setVisibility(View.VISIBLE);
            orderTv3.setText("" + userOrderCount.getPick_total());
        }

        if (userOrderCount.getDeliver_total() == 0) {
            orderTv4.setVisibility(View.GONE);
        } else {
            orderTv4.setVisibility(View.VISIBLE);
            orderTv4.setText("" + userOrderCount.getDeliver_total());
        }

        // The fifth badge is hidden on every refresh whatever the counts are.
        orderTv5.setVisibility(View.GONE);
    }

    /**
     * Fills day, week and month pairs of sales amount and profit, each trimmed as text by
     * formatFloat rather than parsed.
     */
    @Override
    public void refreshSaleInfo(SaleInfo saleInfo) {
        ((TextView) findViewById(R.id.money_1)).setText(formatFloat(saleInfo.getSale_day().getSale_price()));
        ((TextView) findViewById(R.id.money_2)).setText(formatFloat(saleInfo.getSale_day().getSale_profit()));
        ((TextView) findViewById(R.id.money_3)).setText(formatFloat(saleInfo.getSale_week().getSale_price()));
        ((TextView) findViewById(R.id.money_4)).setText(formatFloat(saleInfo.getSale_week().getSale_profit()));
        ((TextView) findViewById(R.id.money_5)).setText(formatFloat(saleInfo.getSale_month().getSale_price()));
        ((TextView) findViewById(R.id.money_6)).setText(formatFloat(saleInfo.getSale_month().getSale_profit()));
    }

    /**
     * Truncates a numeric string to at most two decimals without rounding: for "12.3456" the point
     * is at 2, which is below 7 - 3, so it returns "12.34"; "12.3" and "12" come back unchanged,
     * and a null string throws NullPointerException.
     */
    private String formatFloat(String num) {
        int pointIndex = num.indexOf(".");
        if (pointIndex >= 0) {
            // True when two or fewer digits follow the point.
            if (pointIndex >= num.length() - 3) {
                return num;
            }
            num = num.substring(0, pointIndex + 3);
        }
        return num;
    }

    /**
     * Delivered on the main thread, so requestData runs there; an order change refetches all three
     * results, not just the counts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshOrderInfo(ShopOrderChangeEvent event) {
        requestData();
    }

    /**
     * A balance change likewise refetches everything, including order counts and sales.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUserInfo(ShopBalanceChangeEvent event) {
        requestData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only if registered, matching the guarded register in initPresenter.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_user_center;
    }
}
