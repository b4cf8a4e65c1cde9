/*
 * Shows the shopping cart. It loads the shared CartInfo, removes items older than thirty minutes,
 * lists the items through ShopCartAdapter, and keeps the footer total, item count and select-all
 * icon in step with the selections. The shipping address is fetched through the presenter, which
 * stores it in CartInfo and calls back refreshSelectAddress to show it. An order-created event
 * clears the address and reloads it. On destroy the cart is saved and a cart-change event is
 * posted.
 */
package com.pelnelix.ventures.shop.view.shopping.main;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnelix.ventures.server.common.ServerMessage;
import com.pelnelix.ventures.shop.R;
import com.pelnelix.ventures.shop.adapter.ShopCartAdapter;
import com.pelnelix.ventures.shop.base.BaseActivity;
import com.pelnelix.ventures.shop.bean.CartInfo;
import com.pelnelix.ventures.shop.event.ShopCartChangeEvent;
import com.pelnelix.ventures.shop.event.ShopOrderCreateEvent;
import com.pelnelix.ventures.shop.model.server.ShopModelImpl;
import com.pelnelix.ventures.shop.model.sp.ShopSpUtils;
import com.pelnelix.ventures.shop.view.shopping.address.ShopAddressActivity;
import com.pelnelix.ventures.shop.view.shopping.confirm.ShopConfirmActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 购物车
 */
public class ShopCartMainActivity extends BaseActivity<ShopCartMainContract.Presenter> implements ShopCartMainContract.View {
    /**
     * Age limit for cart items in milliseconds: 1000 * 60 * 30 = 1,800,000, which is thirty
     * minutes after an item's create time.
     */
    private static final int OVER_TIME = 1000 * 60 * 30;
    /**
     * Request code for the address screen; onActivityResult reloads the address only for this
     * code.
     */
    private static final int EDIT_ADDRESS_CODE = 1;
    private ShopCartAdapter adapter;
    private ImageView checkIv;
    private TextView costTv;
    private TextView payTv;
    /**
     * Both values are recomputed by refreshTab. isAllSelect decides what the select-all toggle
     * does, and goodsSize must be above zero for checkout to proceed.
     */
    private boolean isAllSelect;
    private int goodsSize;
    private CartInfo cartInfo;
    private View shopAddress;
    private View shopAddressEmpty;
    private TextView shopNameMobileTv;
    private TextView shopAddressTv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_cart;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new ShopCartMainPresenter(this);
    }

    @Override
    protected void initIntent() {
        super.initIntent();
        cartInfo = CartInfo.getInstance(this);

        refreshCartInfo();

        // Registration is guarded so a repeated call does not register this activity twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Removes every item whose age exceeds OVER_TIME. Expired items are gathered first and deleted
     * in a second pass, so deleteGoods never runs inside the loop over cartInfo.getList().
     */
    private void refreshCartInfo() {
        List<CartInfo.GoodsCartItem> list = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (CartInfo.GoodsCartItem goodsCartItem : cartInfo.getList()) {
            if ((now - goodsCartItem.getCreateTime()) > OVER_TIME) {
                list.add(goodsCartItem);
            }
        }
        for (CartInfo.GoodsCartItem goodsCartItem : list) {
            // The callback is null, so the result of freeStockSku for the item's lock uid is not
            // handled here.
            ShopModelImpl.getInstance(this).freeStockSku(ServerMessage.getServerToken(), goodsCartItem.getLockUid(), null);
            cartInfo.deleteGoods(goodsCartItem, this);
        }
    }

    @Override
    protected void initView() {
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        adapter = new ShopCartAdapter(this);
        adapter.refreshCartInfo();
        // Lets the adapter re-run refreshTab whenever it changes an item, so the footer stays
        // current.
        adapter.setChange(this::refreshTab);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);

        findViewById(R.id.shop_address_rl).setOnClickListener(v -> {
            Intent intent = new Intent(ShopCartMainActivity.this, ShopAddressActivity.class);
            // The id extra is added only when an address id is stored.
            if (cartInfo.getAddressId() != null) {
                intent.putExtra("id", cartInfo.getAddressId());
            }
            startActivityForResult(intent, EDIT_ADDRESS_CODE);
        });
        shopAddress = findViewById(R.id.shop_address);
        shopAddressEmpty = findViewById(R.id.shop_address_empty);
        shopNameMobileTv = findViewById(R.id.name_mobile);
        shopAddressTv = findViewById(R.id.address_tv);

        costTv = findViewById(R.id.cost_all);
        checkIv = findViewById(R.id.check_iv);
        payTv = findViewById(R.id.go_pay);
        payTv.setOnClickListener(v -> {
            // Checkout needs both an address and at least one selected unit. Before opening the
            // confirm screen, only selected items are checked for expiry.
            if (cartInfo.getAddressInfo() != null && goodsSize > 0) {
                long now = System.currentTimeMillis();
                List<CartInfo.GoodsCartItem> list = cartInfo.getList();
                boolean isOverTime = false;
                for (CartInfo.GoodsCartItem goodsCartItem : list) {
                    long time = now - goodsCartItem.getCreateTime();
                    if (goodsCartItem.isSelect() && time > OVER_TIME) {
                        isOverTime = true;
                        break;
                    }
                }
                if (isOverTime) {
                    Toast.makeText(ShopCartMainActivity.this, "部分商品已超过有效期，请重新下单", Toast.LENGTH_LONG).show();
                    // Expired items are purged, and the list and footer are reloaded, instead of
                    // opening the confirm screen.
                    refreshCartInfo();
                    adapter.refreshCartInfo();
                    refreshTab();
                } else {
                    startActivity(new Intent(ShopCartMainActivity.this, ShopConfirmActivity.class));
                }
            }
            // This check is separate from the one above, so a missing address is reported even
            // when nothing is selected.
            if (cartInfo.getAddressInfo() == null) {
                Toast.makeText(ShopCartMainActivity.this, "请选择收货地址", Toast.LENGTH_LONG).show();
            }
        });
        checkIv.setOnClickListener(v -> changeAll(!isAllSelect));
        findViewById(R.id.back_iv).setOnClickListener(v -> finish());
        refreshTab();
        SwipeRefreshLayout swipeRefreshLayout = findViewById(R.id.swipe_layout);
        swipeRefreshLayout.setOnRefreshListener(() -> {
            refreshCartInfo();
            adapter.refreshCartInfo();
            refreshTab();
            swipeRefreshLayout.setRefreshing(false);
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void orderCreate(ShopOrderCreateEvent shopOrderCreateEvent) {
        // Clears the stored address and fetches one again through the presenter, then redraws the
        // list and footer.
        cartInfo.clearAddressInfo(this);
        requestData();
        adapter.refreshCartInfo();
        refreshTab();
    }

    private void refreshAddress() {
        // Assumes a non-null address. It is called only from the non-null branch of
        // refreshSelectAddress.
        shopNameMobileTv.setText(cartInfo.getAddressInfo().getNameAndMobile());
        shopAddressTv.setText(cartInfo.getAddressInfo().getCompleteAddressInfo());
    }


    /**
     * Sums the price times quantity of selected items. For example, selected items priced 12.5 × 2
     * and 3.0 × 1 give cost 28.0, shown as "¥28.00", and goodsSize 3, shown as "结算(3)". Any
     * unselected item sets isAllSelect to false.
     */
    private void refreshTab() {
        isAllSelect = true;
        float cost = 0;
        goodsSize = 0;
        for (CartInfo.GoodsCartItem goodsCartItem : cartInfo.getList()) {
            if (goodsCartItem.isSelect()) {
                int size = goodsCartItem.getSize();
                cost += goodsCartItem.getSkuInfo().getRetailPrice() * size;
                goodsSize += size;
            } else {
                isAllSelect = false;
            }
        }
        // On an empty list, isAllSelect stays true but the icon stays grey because of the size
        // check.
        if (isAllSelect && cartInfo.getList().size() > 0) {
            checkIv.setImageResource(R.mipmap.icon_red_check);
        } else {
            checkIv.setImageResource(R.drawable.shop_grey_stroke_circle);
        }
        costTv.setText("¥" + String.format("%1.2f", cost));
        payTv.setText("结算(" + goodsSize + ")");
        // The pay button turns red only when at least one unit is selected.
        if (goodsSize > 0) {
            payTv.setBackgroundColor(getResources().getColor(R.color.shop_red));
        } else {
            payTv.setBackgroundColor(getResources().getColor(R.color.shop_text_background_grey));
        }
        if (cartInfo.getList().size() == 0) {
            findViewById(R.id.empty_ll).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.empty_ll).setVisibility(View.GONE);
        }
    }

    /**
     * Sets every item's selection to b and refreshes the adapter and footer. On an empty cart
     * nothing changes.
     */
    private void changeAll(boolean b) {
        for (CartInfo.GoodsCartItem goodsCartItem : cartInfo.getList()) {
            goodsCartItem.setSelect(b);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            refreshTab();
        }
    }

    @Override
    public void refreshSelectAddress() {
        // Toggles between the filled address view and the empty placeholder, depending on whether
        // CartInfo holds an address.
        if (cartInfo.getAddressInfo() == null) {
            shopAddress.setVisibility(View.GONE);
            shopAddressEmpty.setVisibility(View.VISIBLE);
        } else {
            shopAddress.setVisibility(View.VISIBLE);
            shopAddressEmpty.setVisibility(View.GONE);
            refreshAddress();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The address is reloaded only when the address screen returns RESULT_OK.
        if (requestCode == EDIT_ADDRESS_CODE && resultCode == RESULT_OK) {
            requestData();
        }
    }

    @Override
    protected void requestData() {
        // Passes the stored address id so the presenter can reselect that address if it still
        // exists.
        mPresenter.requestUserAddress(cartInfo.getAddressId());
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Persists the cart through ShopSpUtils and posts ShopCartChangeEvent so other subscribers
        // can refresh.
        ShopSpUtils.saveCartMessage(this, cartInfo);
        EventBus.getDefault().post(new ShopCartChangeEvent());
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

}
