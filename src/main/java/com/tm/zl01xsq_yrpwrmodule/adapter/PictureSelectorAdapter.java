/*
 * Fragment pager adapter that serves pages straight from the supplied list, so page i is
 * fragmentList.get(i) and the page count follows the list size on each call.
 */
package com.tm.zl01xsq_yrpwrmodule.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class PictureSelectorAdapter<T extends Fragment> extends FragmentPagerAdapter {

    private List<T> fragmentList;

    public PictureSelectorAdapter(FragmentManager fm, List<T> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @Override
    public T getItem(int i) {
        return fragmentList.get(i);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }
}
