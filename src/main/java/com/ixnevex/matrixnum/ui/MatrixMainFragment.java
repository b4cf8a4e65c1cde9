/*
 * Hosts four tabs in a ViewPager with a MagicIndicator strip, where each title in stringList pairs
 * by index with a fragment in fragmentList. Every onViewCreated rebuilds both lists with new
 * fragment instances, and initIndicatorAndPager then either resets an existing ViewPagerAdapter or
 * creates and attaches a new one. loadLazyData does nothing here, because the child fragments load
 * their own data.
 */
package com.ixnevex.matrixnum.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.binder.adapter.PagerNavigator;
import com.ixnevex.matrixnum.binder.adapter.ViewPagerAdapter;
import com.ixnevex.matrixnum.utils.MatrixnumUtis;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * Descripton: 媒体矩阵 tabs
 */

public class MatrixMainFragment extends LazyFragment {

    private MagicIndicator magicIndicator;
    private ViewPager viewPager;

    private List<String> stringList = new ArrayList<>();
    private List<Fragment> fragmentList = new ArrayList<>();


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.matrix_layout_main_matrix, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MatrixnumUtis.initModule(getContext());
        magicIndicator = view.findViewById(R.id.magic_indicator);
        viewPager = view.findViewById(R.id.viewPager);
        // Cleared first so the lists do not grow when the view is recreated; titles and fragments
        // must be added in the same order.
        stringList.clear();
        fragmentList.clear();
        stringList.add("订阅号");
        stringList.add("关注");
        stringList.add("短视频");
        stringList.add("内蒙");
        fragmentList.add(new MatrixFragment());
        fragmentList.add(new AttentionFragment());
        fragmentList.add(new ShortVideoListFragment());
        fragmentList.add(new AreaMapFragment());
        initIndicatorAndPager(stringList);
    }

    @Override
    protected void loadLazyData() {

    }

    private void initIndicatorAndPager(List<String> stringList) {
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setSkimOver(true);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new PagerNavigator(stringList, viewPager));

        ViewPagerAdapter viewPagerAdapter;
        // An adapter already on the pager gets the new fragment list instead of being replaced.
        if (viewPager.getAdapter() instanceof ViewPagerAdapter) {
            viewPagerAdapter = (ViewPagerAdapter) viewPager.getAdapter();
            viewPagerAdapter.resetData(fragmentList);
        } else {
            viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), getActivity(), fragmentList);
            // With a limit of 8 and only 4 tabs, every page stays alive once it has been created.
            viewPager.setOffscreenPageLimit(8);
            viewPager.setAdapter(viewPagerAdapter);
        }
        viewPager.setCurrentItem(0);//当前页为0
        magicIndicator.setNavigator(commonNavigator);
        // Binding makes the indicator follow page scrolls and selections.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }
}
