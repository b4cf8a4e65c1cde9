/*
 * Pager adapter that shows one fragment per category, with each fragment built by CategoryHelper
 * from the context and the category. resetData swaps the categories in place. Returning
 * POSITION_NONE makes the pager rebuild its pages after each change, and plateId serves as the
 * item id for the fragments.
 */
package com.pelnelix.ventures.tm_qing_news.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pelnelix.ventures.tm_qing_news.common.CategoryHelper;
import com.pelnelix.ventures.tm_qing_news.pojo.PCategory;

import java.util.List;

/**
 * 版块适配器
 */
public class TMNewsMainAdapter extends FragmentPagerAdapter {

    private List<PCategory.Category> categoryList;
    private Context context;

    public TMNewsMainAdapter(Context context, FragmentManager fm, List<PCategory.Category> categoryList) {
        super(fm);
        this.categoryList = categoryList;
        this.context = context;
    }

    /**
     * Does nothing when either list is null. Otherwise it clears and refills the list handed to
     * the constructor, so that caller's list object changes too.
     */
    public void resetData(List<PCategory.Category> categoryList) {
        if (this.categoryList != null && categoryList != null) {
            this.categoryList.clear();
            this.categoryList.addAll(categoryList);
            notifyDataSetChanged();
        }
    }

    @Override
    public Fragment getItem(int position) {
        PCategory.Category category = categoryList.get(position);
        Fragment fragment = CategoryHelper.newInstance(context, category);
        return fragment;
    }

    @Override
    public int getCount() {
        return categoryList == null ? 0 : categoryList.size();
    }

    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter tags its fragments by this id, so a plate that moves to a new
        // position finds its existing fragment again.
        return categoryList == null ? position : categoryList.get(position).plateId;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Treats every page as changed, so the pager rebuilds all pages after
        // notifyDataSetChanged.
        return POSITION_NONE;
    }
}
