/*
 * Supplies a ViewPager with fragment pages that can be swapped out as a whole. Returning
 * POSITION_NONE makes the pager drop every page on notify, and hashCode-based ids stop
 * FragmentPagerAdapter reusing a fragment stored under an old id.
 */
package com.ixnevex.matrixnum.binder.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAdapter extends FragmentPagerAdapter {
    private Context context;
    private List<Fragment> fragmentList;

    public ViewPagerAdapter(FragmentManager fm, Context context, List<Fragment> fragmentList) {
        super(fm);
        this.context = context;
        this.fragmentList = fragmentList;
    }

    //替换全部页面并刷新
    public void resetData(List<Fragment> fragmentList) {
        if (this.fragmentList != null && fragmentList != null) {
            // Copying first means passing the adapter's own list does not empty it on clear; a
            // null on either side leaves everything unchanged.
            List<Fragment> newFragments = new ArrayList<>(fragmentList);
            this.fragmentList.clear();
            this.fragmentList.addAll(newFragments);
            notifyDataSetChanged();
        }
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);

    }

    @Override
    public int getCount() {
        if (fragmentList == null) {
            return 0;
        }
        return fragmentList.size();
    }

    @Override
    public long getItemId(int position) {
        return fragmentList.get(position).hashCode();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return PagerAdapter.POSITION_NONE;
    }
}
