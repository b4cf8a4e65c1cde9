/*
 * Shows the buyer's orders as seven swipeable tabs, one per order status, with a tab strip above
 * them, and opens the order search. The titles and status arrays run in parallel, so tab i lists
 * the orders of status[i]. The pager adapter creates each tab's list fragment on demand. The
 * search button's dialog passes its search text and search type on to the search screen.
 */
package com.pelnelix.ventures.shop.view.order.main;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.pelnelix.ventures.shop.R;
import com.pelnelix.ventures.shop.base.BaseActivity;
import com.pelnelix.ventures.shop.constant.Constant;
import com.pelnelix.ventures.shop.view.dialog.SearchOrderDialog;
import com.pelnelix.ventures.shop.view.order.order_list.ShopOrderListFragment;
import com.pelnelix.ventures.shop.view.order.order_search.ShopOrderSearchActivity;

/**
 * 我的订单：one tab per order status (extra "position" picks the tab shown first; 0, all, by
 * default), and the order search.
 */
public class ShopOrderMainActivity extends BaseActivity {

    /**
     * The tab labels; getCount uses this array's length, so the status array must have one entry
     * for each title, in the same order.
     */
    private final String[] titles = {"全部", "待付款", "待发货", "拣货中", "已发货", "已退款", "已完成"};
    private final int[] status = {Constant.ORDER_TYPE_ALL, Constant.ORDER_TYPE_UNPID, Constant.ORDER_TYPE_UNSEND,
            Constant.ORDER_TYPE_PICKING, Constant.ORDER_TYPE_SENDING, Constant.ORDER_TYPE_REFUND, Constant.ORDER_TYPE_FINISH};
    private int position;

    @Override
    protected void initIntent() {
        // Read before initView runs, because initView uses it to pick the starting tab; with no
        // "position" extra it is 0, the all-orders tab.
        position = getIntent().getIntExtra("position", 0);
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void initView() {
        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int index) {
                // Each page is a fresh list fragment for the status at the same index, e.g. index
                // 2 gives the ORDER_TYPE_UNSEND list.
                return ShopOrderListFragment.newInstance(status[index]);
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int index) {
                return titles[index];
            }
        });
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(viewPager);
        // Called after setupWithViewPager, so the linked tab strip also moves to the chosen tab.
        viewPager.setCurrentItem(position);
        findViewById(R.id.back_iv).setOnClickListener(v -> finish());
        // The dialog hands back the search text and a search type, which travel as the "content"
        // and "type" extras.
        findViewById(R.id.search_iv).setOnClickListener(v -> new SearchOrderDialog(this, (content, type) -> {
            Intent intent = new Intent(this, ShopOrderSearchActivity.class);
            intent.putExtra("content", content);
            intent.putExtra("type", type);
            startActivity(intent);
        }).show());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_order_main;
    }
}
