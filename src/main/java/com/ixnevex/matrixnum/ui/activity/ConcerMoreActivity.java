/*
 * Shows two tabs, "not followed" and "followed". Each tab is a ConcerFragment that receives its
 * tab index as the "type" argument, 0 or 1. stringList feeds the tab labels to PagerNavigator, and
 * fragmentList feeds the pages to ViewPagerAdapter, in the same order so label i belongs to
 * fragment i. ViewPagerHelper binds the MagicIndicator to the ViewPager so tab taps and swipes
 * stay in step. The view_type extra is stored in the public viewType field, with -1 when it is
 * absent.
 */
package com.ixnevex.matrixnum.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.binder.adapter.PagerNavigator;
import com.ixnevex.matrixnum.binder.adapter.ViewPagerAdapter;
import com.ixnevex.matrixnum.config.ServerConfig;
import com.ixnevex.matrixnum.ui.ConcerFragment;
import com.ixnevex.matrixnum.utils.UITools;
import com.pelnelix.ventures.base.TMActivity;
import com.pelnelix.ventures.tools.change_activity.TitleChange;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * 更多关注
 */
public class ConcerMoreActivity extends TMActivity {


    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    private int themeColor;
    /**
     * Tab labels, index-aligned with fragmentList.
     */
    private List<String> stringList = new ArrayList<>();
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Public, so other code holding this activity can read it; -1 when the intent has no
     * view_type.
     */
    public int viewType = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.matrix_activity_concer_more);

        if (this instanceof TitleChange) {
            ((TitleChange) this).hideTitle();
        }

        themeColor = ServerConfig.getThemeColor(this);
        View title = findViewById(R.id.title_container);
        UITools.initTitleBar(this, title);
        magicIndicator = findViewById(R.id.concer_indicator);
        viewPager = findViewById(R.id.concerviewPager);

        ImageView iv = findViewById(R.id.iv_back);
        TextView textTitle=findViewById(R.id.title);
        UITools.setImageColor(iv);
        UITools.setTitleColor(textTitle);
        iv.setOnClickListener(v -> finish());

        viewType = getIntent().getIntExtra("view_type", -1);
        // titles only sets the loop count, while stringList is filled separately, so the two must
        // be changed together.
        String[] titles = new String[]{"未关注", "已关注"};
        stringList.add("未关注");
        stringList.add("已关注");
        for (int i = 0; i < titles.length; i++) {
            ConcerFragment fragment = new ConcerFragment();
            Bundle bundle = new Bundle();
            // Index 0 is the not-followed tab and 1 is the followed tab.
            bundle.putInt("type", i);
            fragment.setArguments(bundle);
            fragmentList.add(fragment);
        }
        initIndicatorAndPager(stringList);

    }


    private void initIndicatorAndPager(List<String> list) {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setSkimOver(true);
        commonNavigator.setAdjustMode(true);
        PagerNavigator pagerNavigator = new PagerNavigator(list, viewPager);
        commonNavigator.setAdapter(pagerNavigator);
        // Reuses an existing adapter by resetting its fragments. Otherwise it creates one; on the
        // single call from onCreate the pager has no adapter yet.
        if (viewPager.getAdapter() instanceof ViewPagerAdapter) {
            ((ViewPagerAdapter) viewPager.getAdapter()).resetData(fragmentList);
        } else {
            ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), this, fragmentList);
            // A limit of 8 is above the two pages here, so both fragments stay alive while
            // switching tabs.
            viewPager.setOffscreenPageLimit(8);
            viewPager.setAdapter(pagerAdapter);
        }
        viewPager.setCurrentItem(0);
        magicIndicator.setNavigator(commonNavigator);
        // Binding after the navigator is set keeps the indicator in step with swipes and page
        // changes.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

}
