/*
 * Screen that shows one order's details. It reads the order id from the launching intent, hands it
 * to ShopOrderDetailPresenter, and fills its views as the presenter calls back through the
 * contract's View methods. Order data, member level, courier progress, sale phone and refund
 * amount arrive in separate callbacks, so each refresh method updates only its own views.
 * totalPrice and ratio are shared between two of those callbacks to compute the member saving
 * shown in levelSave.
 */
package com.pelnelix.ventures.shop.view.order.order_detail;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.pelnelix.ventures.shop.R;
import com.pelnelix.ventures.shop.adapter.ShopOrderGoodsAdapter;
import com.pelnelix.ventures.shop.base.BaseActivity;
import com.pelnelix.ventures.shop.bean.AddressInfo;
import com.pelnelix.ventures.shop.bean.OrderBean;
import com.pelnelix.ventures.shop.bean.ShopUserInfo;
import com.pelnelix.ventures.shop.bean.SkuBean;
import com.pelnelix.ventures.shop.constant.ClipUtils;
import com.pelnelix.ventures.shop.constant.DateUtils;
import com.pelnelix.ventures.shop.view.order.traffic.ShopTrafficActivity;

public class ShopOrderDetailActivity extends BaseActivity<ShopOrderDetailContract.Presenter> implements ShopOrderDetailContract.View {


    private ShopOrderGoodsAdapter adapter;
    /**
     * Stays empty when the intent carries no order_id extra; it is passed as-is to the presenter
     * and to the courier screen.
     */
    private String orderId = "";
    private ImageView shopIv;
    private TextView shopTv, shopGoodsSize, orderIdTv, orderTimeTv, orderTotalPrice, orderStatusTv, orderSecondStatusTv, nameTv, addressTv, levelName, levelSave, trafficInfoTv, trafficInfoTimeTv;
    private View delivery, orderCancelView;
    /**
     * Cached from the last order payload so the saving can be recomputed when the level ratio
     * arrives later.
     */
    private float totalPrice = 0f;
    /**
     * Default back ratio used until refreshLevelInfo(ShopUserInfo) supplies the user's own;
     * whichever of the two callbacks lands last decides the saving shown.
     */
    private float ratio = 0.1f;

    @Override
    protected void initIntent() {
        super.initIntent();
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("order_id"))
            orderId = intent.getStringExtra("order_id");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_order_detail;
    }

    @Override
    protected void initPresenter() {
        // Reads orderId, so it depends on initIntent having filled it first; the presenter is
        // given the application context rather than this activity.
        mPresenter = new ShopOrderDetailPresenter(getApplicationContext(), orderId);
    }

    @Override
    protected void initView() {
        RecyclerView view = findViewById(R.id.recycler_view);
        adapter = new ShopOrderGoodsAdapter(this);
        // A remark entered in the goods list is forwarded straight to the presenter, which sends
        // it for this orderId.
        adapter.setListener(s -> mPresenter.addOrderRemark(s));
        view.setAdapter(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        view.setLayoutManager(manager);
        // Disabled so the list does not handle nested scrolling of its own.
        view.setNestedScrollingEnabled(false);
        shopIv = findViewById(R.id.shop_logo);
        shopTv = findViewById(R.id.shop_title_tv);
        shopGoodsSize = findViewById(R.id.shop_size);
        orderIdTv = findViewById(R.id.order_id_tv);
        orderTimeTv = findViewById(R.id.order_time_tv);
        orderTotalPrice = findViewById(R.id.order_money_tv_4);
        orderStatusTv = findViewById(R.id.status_tv);
        orderSecondStatusTv = findViewById(R.id.status_second_tv);
        orderCancelView = findViewById(R.id.cancel_background);
        nameTv = findViewById(R.id.name_mobile);
        addressTv = findViewById(R.id.address_tv);
        delivery = findViewById(R.id.delivery_rl);
        levelName = findViewById(R.id.level_name);
        levelSave = findViewById(R.id.level_money);
        trafficInfoTv = findViewById(R.id.order_courier);
        trafficInfoTimeTv = findViewById(R.id.traffic_time);
        findViewById(R.id.back_iv).setOnClickListener(v -> finish());
        findViewById(R.id.copy_tv).setOnClickListener(v -> {
            copyOrderId();
        });
        // The delivery row opens the courier screen for the same order id; refreshStatus makes
        // this row visible only for statuses 4 and 6.
        delivery.setOnClickListener(v -> {
            Intent intent = new Intent(this, ShopTrafficActivity.class);
            intent.putExtra("order_id", orderId);
            startActivity(intent);
        });
    }

    private void copyOrderId() {
        ClipUtils.ClipText(this, orderId);
        Toast.makeText(this, "已复制", Toast.LENGTH_LONG).show();
    }

    @Override
    public void refreshOrderData(OrderBean bean, boolean isOver) {
        // The adapter gets the sku list, remark, status and over flag before the header views are
        // filled; isOver is true when the presenter found completion more than 15 days before the
        // server time.
        adapter.setSkuBeans(bean.getOrder_detail().getSkuList(), bean.getOrder_remark());
        adapter.setStatus(bean.getOrder_status());
        adapter.setOver(isOver);
        Glide.with(this).load(bean.getOrder_detail().getActivityInfo().getBrandLogoUrl()).into(shopIv);
        shopTv.setText(bean.getOrder_detail().getActivityInfo().getBrandName());
        // Counts pieces, not lines: two skus with quantities 2 and 3 show 5.
        int size = 0;
        for (SkuBean skuBean : bean.getOrder_detail().getSkuList())
            size += skuBean.getQuantity();
        shopGoodsSize.setText(String.format("%d件宝贝", size));
        orderIdTv.setText(String.format("订单号：%s", bean.getOrder_id()));
        orderTimeTv.setText(String.format("下单时间：%s", DateUtils.timeStamp2Date(bean.getCreate_time(), "yyyy/MM/dd HH:mm:ss")));
        orderTotalPrice.setText("¥" + bean.getTotal_price());
        refreshStatus(bean);
        AddressInfo addressInfo = bean.getAddressInfo();
        nameTv.setText(addressInfo.getNameAndMobile());
        addressTv.setText(addressInfo.getCompleteAddressInfo());
        // Stored before refreshLevelInfo() so the saving uses this order's price with the current
        // ratio.
        totalPrice = bean.getTotal_price();
        refreshLevelInfo();
    }

    @Override
    public void refreshLevelInfo(ShopUserInfo userInfo) {
        levelName.setText(userInfo.getLevel_info().getLevel_name());
        // Replaces the 0.1 default; the recompute below uses the cached totalPrice, which is still
        // 0 if order data has not arrived, giving ¥0.00 until it does.
        ratio = userInfo.getLevel_info().getBack_ratio();
        refreshLevelInfo();
    }

    private void refreshLevelInfo() {
        // The cast truncates toward zero: totalPrice 199.9 at ratio 0.1 gives 19.99, shown as
        // ¥19.00, so the cents are always .00.
        int num = (int) (totalPrice * ratio);
        levelSave.setText("¥" + num + ".00");
    }

    @Override
    public void refreshTrafficInfo(String info, String time) {
        trafficInfoTv.setText(info);
        trafficInfoTimeTv.setText(time);
    }

    private void refreshStatus(OrderBean bean) {
        // Status codes 0 to 6 each set both labels and the delivery row; any other value leaves
        // them as previously set.
        switch (bean.getOrder_status()) {
            case 0://已取消
                orderStatusTv.setText("已取消");
                orderSecondStatusTv.setText("超时取消");
                delivery.setVisibility(View.GONE);
                break;
            case 1://待付款
                orderStatusTv.setText("待付款");
                orderSecondStatusTv.setText("等待付款");
                delivery.setVisibility(View.GONE);
                break;
            case 2://待发货
                orderStatusTv.setText("待发货");
                orderSecondStatusTv.setText("预计发货时间：" + bean.getOrder_detail().getActivityInfo().getDeliveryDesc());
                delivery.setVisibility(View.GONE);
                break;
            case 3://拣货
                orderStatusTv.setText("拣货中");
                orderSecondStatusTv.setText("预计发货时间：" + bean.getOrder_detail().getActivityInfo().getDeliveryDesc());
                delivery.setVisibility(View.GONE);
                break;
            case 4://已发货
                orderStatusTv.setText("已发货");
                orderSecondStatusTv.setText("主人我来了～");
                delivery.setVisibility(View.VISIBLE);
                break;
            case 5://已退款
                orderStatusTv.setText("已退款");
                orderSecondStatusTv.setText("用户退款");
                delivery.setVisibility(View.GONE);
                break;
            case 6://已完成
                orderStatusTv.setText("已完成");
                orderSecondStatusTv.setText("订单已完成");
                delivery.setVisibility(View.VISIBLE);
                break;
        }
        // The cancelled-order background depends only on status 0, separately from the switch
        // above.
        if (bean.getOrder_status() == 0)
            orderCancelView.setVisibility(View.VISIBLE);
        else
            orderCancelView.setVisibility(View.GONE);
    }

    @Override
    public void refreshSalePhone(String phone) {
        adapter.setSalePhone(phone);
    }

    @Override
    public void refreshRefundMoney(String money) {
        // Overwrites the secondary label that refreshStatus set for status 5; the presenter calls
        // this after refreshOrderData in the same callback, so the refund text is what remains.
        orderSecondStatusTv.setText("退款金额：¥" + money + "（余额）");
    }

    @Override
    public void requestData() {
        // Guarded because the presenter may not have been created yet when this is called.
        if (mPresenter != null)
            mPresenter.requestData();
    }

}
