/*
 * Shows shipment tracking for one order in two lists: a title list of the order's parcels and a
 * content list with the tracking entries of the selected parcel. The order id comes from the
 * launching intent. The presenter loads the order and then each parcel's tracking, and the results
 * arrive through the View callbacks in any order. Each result is cached in trafficMap, so
 * switching the selected title redraws the content list without a new request.
 */
package com.pelnelix.ventures.shop.view.order.traffic;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.pelnelix.ventures.shop.R;
import com.pelnelix.ventures.shop.adapter.TrafficContentAdapter;
import com.pelnelix.ventures.shop.adapter.TrafficTitleAdapter;
import com.pelnelix.ventures.shop.base.BaseActivity;
import com.pelnelix.ventures.shop.bean.OrderBean;
import com.pelnelix.ventures.shop.bean.TrafficResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopTrafficActivity extends BaseActivity<ShopTrafficContract.Presenter> implements ShopTrafficContract.View {

    /**
     * Replaced in initIntent by the "order_id" extra, so it stays empty only when getIntent
     * returns null; a missing extra makes it null.
     */
    private String orderId = "";

    private TrafficTitleAdapter titleAdapter;

    /**
     * Caches each tracking result under the id the presenter passes with it, so a later title
     * click can show data that arrived earlier. A second result for the same id replaces the
     * first.
     */
    private Map<String, TrafficResult> trafficMap = new HashMap<>();

    private TrafficContentAdapter contentAdapter;

    @Override
    protected void initIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            orderId = intent.getStringExtra("order_id");
        }
    }

    @Override
    protected void initPresenter() {
        mPresenter = new ShopTrafficPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_traffic;
    }

    @Override
    protected void initView() {
        RecyclerView headRv = findViewById(R.id.traffic_head_rv);
        titleAdapter = new TrafficTitleAdapter(this);
        titleAdapter.setClickListener(new TrafficTitleAdapter.OnSelectChangeListener() {
            @Override
            public void onSelectChange(String itemClick) {
                // Nothing changes if the clicked item's tracking has not arrived yet;
                // addTrafficInfo fills the content list later if this item is still selected then.
                TrafficResult trafficResult = trafficMap.get(itemClick);
                if (trafficResult != null && contentAdapter != null) {
                    contentAdapter.setList(trafficResult.getList());
                }
            }
        });
        headRv.setAdapter(titleAdapter);
        headRv.setLayoutManager(new LinearLayoutManager(this));
        RecyclerView contentRv = findViewById(R.id.traffic_content_rv);
        contentAdapter = new TrafficContentAdapter(this);
        contentRv.setAdapter(contentAdapter);
        contentRv.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.back_iv).setOnClickListener(v -> finish());
    }

    @Override
    public void refreshTrafficTitle(List<OrderBean.TrafficBean> trafficList) {
        titleAdapter.setList(trafficList);
    }

    @Override
    public void addTrafficInfo(String trafficId, TrafficResult trafficInfo) {
        // The result is stored first so a later click can find it. The content list is redrawn
        // only when the result belongs to the currently selected title, so answers for other
        // parcels do not replace what is on screen.
        trafficMap.put(trafficId, trafficInfo);
        String selectId = titleAdapter.getSelectId();
        if (!TextUtils.isEmpty(selectId) && selectId.equals(trafficId)) {
            contentAdapter.setList(trafficInfo.getList());
        }
    }

    @Override
    public void requestData() {
        mPresenter.requestData(orderId);
    }
}
