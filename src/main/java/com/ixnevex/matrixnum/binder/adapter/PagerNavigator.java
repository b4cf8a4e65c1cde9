/*
 * Supplies MagicIndicator's CommonNavigator with one title per category string and a rounded line
 * indicator, both tied to a ViewPager. The constructor reads the theme colour once from shared
 * preferences. That colour is used for the selected title and for the indicator line. Tapping a
 * title moves the pager to that index.
 */
package com.ixnevex.matrixnum.binder.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;

import com.ixnevex.matrixnum.utils.UITools;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * @Project Matrixnum
 * @Package com.ixnevex.matrixnum.binder.adapter
 * @Description 队列指示器
 */
public class PagerNavigator extends CommonNavigatorAdapter {


    /**
     * The list is held by reference: getCount returns 0 when it is null, and getTitleView reads
     * its entries by index.
     */
    private List<String> categoryList;
    private ViewPager viewPager;
    private final int themeColor ;

    public PagerNavigator(List<String> categoryList, ViewPager viewPager) {
        this.categoryList = categoryList;
        this.viewPager = viewPager;
        // The colour is parsed once here, so a theme change applies only to a new navigator.
        // Color.parseColor throws if the stored string is not a valid colour.
        themeColor = Color.parseColor(TMSharedPUtil.getTMThemeColor(viewPager.getContext()));

    }

    @Override
    public int getCount() {
        // A null list yields zero tabs, so no title views are requested.
        if (categoryList == null) {
            return 0;
        }
        return categoryList.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        // Unselected titles are mid-gray rgb(90,90,90); the title blends toward themeColor as it
        // becomes selected while the pager scrolls.
        ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
        colorTransitionPagerTitleView.setNormalColor(Color.rgb(90, 90, 90));
        colorTransitionPagerTitleView.setTextSize(16);
        colorTransitionPagerTitleView.setSelectedColor(themeColor);
        colorTransitionPagerTitleView.setText(categoryList.get(index));
        // index is final and captured, so each title always selects its own page.
        colorTransitionPagerTitleView.setOnClickListener(v -> viewPager.setCurrentItem(index));

        return colorTransitionPagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator wrapPagerIndicator = new LinePagerIndicator(context);
        // MODE_EXACTLY draws the line at the fixed width below instead of the title's width. Sizes
        // are converted from dp; for example, 28dp at density 2.0 gives 56px.
        wrapPagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        wrapPagerIndicator.setLineWidth(UITools.dip2px(context, 28));
        wrapPagerIndicator.setLineHeight(UITools.dip2px(context, 4));
        wrapPagerIndicator.setRoundRadius(UITools.dip2px(context, 4));

        wrapPagerIndicator.setColors(themeColor);
        return wrapPagerIndicator;
    }

}
