/*
 * Shows the wallet balance passed in by the caller and a three-tab pager of transaction lists, one
 * ShopPurseListFragment per tab, with the tab index used as that list's type. The activity
 * registers with EventBus in initIntent and unregisters in onDestroy. When a
 * ShopBalanceChangeEvent arrives, the activity closes instead of refreshing, because the balance
 * is read only once, from the intent. A recharge button opens ShopPurseRechargeActivity.
 */
package com.pelnelix.ventures.shop.view.user.purse;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelnelix.ventures.shop.R;
import com.pelnelix.ventures.shop.base.BaseActivity;
import com.pelnelix.ventures.shop.event.ShopBalanceChangeEvent;
import com.pelnelix.ventures.shop.view.user.purse_list.ShopPurseListFragment;
import com.pelnelix.ventures.shop.view.user.purse_recharge.ShopPurseRechargeActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShopPurseActivity extends BaseActivity {


    /**
     * Tab labels. Each position doubles as the list type passed to newInstance: 0 all, 1 income, 2
     * expense.
     */
    private String[] titles = {"全部", "收入", "支出"};

    private List<Fragment> fragments = new ArrayList<>();

    private TabLayout tabLayout;

    /**
     * Balance from the "money" extra. It stays 0 when the intent or the extra is absent.
     */
    private float money = 0;


    @Override
    protected void initIntent() {
        super.initIntent();
        Intent intent = getIntent();
        if (intent != null) {
            money = intent.getFloatExtra("money",0);
        }
        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_user_purse;
    }

    /**
     * The balance is formatted to two decimals, e.g. 12.5 shows as "¥12.50".
     */
    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.money)).setText("¥" + String.format("%1.2f", money));
        // Clearing first keeps the list at exactly one fragment per title if initView runs again.
        fragments.clear();
        for (int i = 0; i < titles.length; i++
        ) {
            fragments.add(ShopPurseListFragment.newInstance(i));
        }
        tabLayout  = findViewById(R.id.tab_layout);
        ViewPager viewPager =  findViewById(R.id.view_pager);
        // The adapter serves the prebuilt fragments, and its page count and titles follow the same
        // arrays the tabs use.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        tabLayout.setupWithViewPager(viewPager);
        // After setupWithViewPager creates the tabs, each one is given an inflated custom view
        // with a 15sp title. The bounds check guards against tabs beyond the titles array.
        for (int i = 0;i < tabLayout.getTabCount();i++){
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null && titles.length> i){
                View custom_tab_layout = LayoutInflater.from(this).inflate(R.layout.view_shop_tab_item, null);
                ((TextView) custom_tab_layout.findViewById(R.id.item_title)).setText(titles[i]);
                ((TextView) custom_tab_layout.findViewById(R.id.item_title)).setTextSize(15);
                tab.setCustomView(custom_tab_layout);
            }
        }
        // With three fragments the limit is 2, so every tab stays alive and is not rebuilt when
        // swiping.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);

        findViewById(R.id.recharge_tv).setOnClickListener(v -> {
            startActivity(new Intent(ShopPurseActivity.this, ShopPurseRechargeActivity.class));
        });
        findViewById(R.id.back_iv).setOnClickListener(v -> finish());
    }

    /**
     * Runs on the main thread because it calls finish().
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUserInfo(ShopBalanceChangeEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in initIntent so the finished activity is not kept as a
        // subscriber.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
