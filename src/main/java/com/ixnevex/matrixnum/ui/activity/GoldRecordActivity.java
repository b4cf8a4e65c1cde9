/*
 * Shows three pages of one account's coin records, each a fragment built with the same "matrix_id"
 * extra (0 when missing). A MagicIndicator CommonNavigator draws the tab titles.
 * ViewPagerHelper.bind keeps the tabs and the pager on the same page when either one is swiped or
 * tapped. The title list and the fragment list are kept in the same order.
 */
package com.ixnevex.matrixnum.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.binder.adapter.PagerNavigator;
import com.ixnevex.matrixnum.binder.adapter.ViewPagerAdapter;
import com.ixnevex.matrixnum.ui.GainFragment;
import com.ixnevex.matrixnum.ui.GetMoneyFragment;
import com.ixnevex.matrixnum.ui.GoldRecordFragment;
import com.ixnevex.matrixnum.utils.UITools;
import com.pelnelix.ventures.base.TMActivity;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * An account's coin records: its income, its withdrawals and every coin change, one tab each.
 */
public class GoldRecordActivity extends TMActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.matrix_activity_gold_record);
        UITools.initTitleBar(this, findViewById(R.id.title_container));
        ImageView back = findViewById(R.id.iv_back);
        TextView title = findViewById(R.id.text_title_record);
        UITools.setImageColor(back);
        UITools.setTitleColor(title);
        back.setOnClickListener(v -> finish());
        int matrixId = getIntent().getIntExtra("matrix_id", 0);
        // The order here must match the three titles on the navigator: income, withdrawals, then
        // all coin records.
        List<Fragment> fragments = new ArrayList<>(Arrays.asList(GainFragment.newInstance(matrixId),
                GetMoneyFragment.newInstance(matrixId), GoldRecordFragment.newInstance(matrixId)));
        ViewPager viewPager = findViewById(R.id.record_viewPager);
        MagicIndicator indicator = findViewById(R.id.record_indicator);
        CommonNavigator navigator = new CommonNavigator(this);
        // Adjust mode spreads the tabs evenly across the indicator's width instead of letting them
        // scroll.
        navigator.setAdjustMode(true);
        navigator.setAdapter(new PagerNavigator(Arrays.asList("收入", "提现", "金币记录"), viewPager));
        // Only three pages exist, so a limit of 3 keeps all three fragments alive while switching
        // tabs, and none reloads its data.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), this, fragments));
        indicator.setNavigator(navigator);
        // Binding the indicator to the pager is what moves the tab highlight as the pages scroll.
        ViewPagerHelper.bind(indicator, viewPager);
    }
}
