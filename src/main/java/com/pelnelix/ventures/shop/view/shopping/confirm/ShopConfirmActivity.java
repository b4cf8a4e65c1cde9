/*
 * Order confirmation screen: it sums the price of the selected items in the shared CartInfo, shows
 * the cart's address and, once the presenter has fetched the user's account, shows their level and
 * rebate for that sum. Tapping pay shows a loading dialog while the presenter creates the order.
 * payFinish then opens ShopPayActivity with the order ids, total and create time and closes this
 * screen, while confirmError only hides the dialog.
 */
package com.pelnelix.ventures.shop.view.shopping.confirm;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.pelnelix.ventures.shop.R;
import com.pelnelix.ventures.shop.adapter.ShopCartConfirmAdapter;
import com.pelnelix.ventures.shop.base.BaseActivity;
import com.pelnelix.ventures.shop.bean.CartInfo;
import com.pelnelix.ventures.shop.bean.ShopUserInfo;
import com.pelnelix.ventures.shop.event.ShopOrderCreateEvent;
import com.pelnelix.ventures.shop.view.dialog.LoadingDialog;
import com.pelnelix.ventures.shop.view.shopping.pay.ShopPayActivity;

import org.greenrobot.eventbus.EventBus;

public class ShopConfirmActivity extends BaseActivity<ShopConfirmContract.Presenter> implements ShopConfirmContract.View {

    private TextView costTv;
    private TextView currentLevel;
    private TextView currentLevelMoney;
    private TextView nameMobile;
    private TextView addressTv;
    private TextView goPayTv;

    /**
     * Sum of the selected items from refreshCartMessage, reused by refreshCountMessage to compute
     * the rebate.
     */
    private float cost;

    private Dialog dialog;


    @Override
    protected void initPresenter() {
        mPresenter = new ShopConfirmPresenter(this);
    }

    @Override
    protected void initView() {
        costTv = findViewById(R.id.cost_all);
        currentLevel = findViewById(R.id.current_level);
        currentLevelMoney = findViewById(R.id.current_level_money);
        nameMobile = findViewById(R.id.name_mobile);
        addressTv = findViewById(R.id.address_tv);
        dialog = new LoadingDialog(this);

        goPayTv = findViewById(R.id.go_pay);
        goPayTv.setOnClickListener(v->{
            mPresenter.gotoPay();
            dialog.show();
        });

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        ShopCartConfirmAdapter adapter = new ShopCartConfirmAdapter(this);
        adapter.refreshCartInfo();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);

        refreshCartMessage();

        findViewById(R.id.back_iv).setOnClickListener(v -> finish());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_cart_confirm;
    }

    @Override
    protected void requestData() {
        mPresenter.requestUserMessage();
    }

    @Override
    public void refreshCountMessage(ShopUserInfo shopUserInfo) {
        currentLevel.setText(shopUserInfo.getLevel_info().getLevel_name());
        // The rebate is cost times back_ratio, truncated toward zero and shown with a fixed .00;
        // e.g. cost 99.50 and ratio 0.1 give 9.95, shown as ¥9.00.
        int jifenRebate = (int)(cost * shopUserInfo.getLevel_info().getBack_ratio());
        currentLevelMoney.setText("¥" + (jifenRebate) + ".00");
    }

    private void refreshCartMessage() {
        CartInfo cartInfo = CartInfo.getInstance(this);
        cost = 0;
        // Sum up the retail price of all selected cart items
        for (CartInfo.GoodsCartItem item : cartInfo.getList()) {
            if (item.isSelect()) {
                // Each line adds quantity times unit retail price, e.g. 3 at 19.9 adds 59.7, which
                // is shown as ¥59.70.
                int count = item.getSize();
                cost += count * item.getSkuInfo().getRetailPrice();
            }
        }
        costTv.setText("¥" + String.format("%1.2f", cost));
        nameMobile.setText(cartInfo.getAddressInfo().getNameAndMobile());
        addressTv.setText(cartInfo.getAddressInfo().getCompleteAddressInfo());
    }

    @Override
    public void payFinish(String orders,float allCost,long createTime) {
        dialog.dismiss();
        Intent intent = new Intent(this, ShopPayActivity.class);
        intent.putExtra("order_id", orders);
        intent.putExtra("cost", allCost);
        intent.putExtra("create_time",createTime);
        startActivity(intent);
        // This screen is closed and the pay screen started before the event is posted to EventBus
        // subscribers.
        finish();

        EventBus.getDefault().post(new ShopOrderCreateEvent());
    }

    @Override
    public void confirmError() {
        // No message is shown here because the presenter shows the server's error text itself.
        dialog.dismiss();
    }
}
