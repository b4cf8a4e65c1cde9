/*
 * Shows a two-tab message screen: a ViewPager holds the trading-message and system-message
 * fragments, and a TabLayout is bound to it and then given a custom view per tab. The titles and
 * fragments arrays are read by the same index, so entry i of titles labels page i. A back icon
 * closes the activity.
 */
package com.pelnelix.ventures.shop.view.message.main;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelnelix.ventures.shop.R;
import com.pelnelix.ventures.shop.base.BaseActivity;
import com.pelnelix.ventures.shop.view.message.system_message.ShopSystemMessageFragment;
import com.pelnelix.ventures.shop.view.message.trading_message.ShopTradingMessageFragment;

public class ShopMessageActivity extends BaseActivity {
    /**
     * Tab labels, read by index both for the adapter's page titles and for the custom tab views;
     * there must be at least one entry per fragment.
     */
    private String[] titles = {"交易物流", "消息通知"};
    /**
     * Fragment instances are built once with the activity and handed out by the pager adapter for
     * every position.
     */
    private Fragment[] fragments = {new ShopTradingMessageFragment(), new ShopSystemMessageFragment()};

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        tabLayout.setupWithViewPager(viewPager);
        // Runs after setupWithViewPager, which builds the tabs from the adapter's page titles;
        // setting custom views before that call would apply to tabs it replaces.
        for (int i = 0; i < tabLayout.getTabCount(); i++) { // 遍历TabLayout的Tab
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null && titles.length > i) {
                View view = LayoutInflater.from(ShopMessageActivity.this)
                        .inflate(R.layout.view_shop_tab_item, null); // 加载自定义布局文件
                ((TextView) view.findViewById(R.id.item_title)).setText(titles[i]);
                ((TextView) view.findViewById(R.id.item_title)).setTextSize(16);
                tab.setCustomView(view); // 将自定义布局设值给Tab
            }
        }

        findViewById(R.id.back_iv).setOnClickListener(view -> finish());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_message;
    }

}
