/*
 * Pager adapter that creates one TMNewsLisMoreFragment per plate. Each fragment receives the plate
 * id and the template style as arguments. The plate list is held by reference and never copied.
 * Page ids come from plateId, and POSITION_NONE makes every page get rebuilt on a data change.
 */
package com.pelnelix.ventures.tm_qing_news.adapter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pelnelix.ventures.tm_qing_news.pojo.Plates;
import com.pelnelix.ventures.tm_qing_news.ui.TMNewsLisMoreFragment;

import java.util.List;

public class TMPoliticalAdapter extends FragmentPagerAdapter {

    private List<Plates.Plate>  mPlateList;

    public TMPoliticalAdapter(FragmentManager fm, List<Plates.Plate> channelList) {
        super(fm);
        mPlateList  = channelList;
    }

    @Override
    public Fragment getItem(int position) {
        //这里配置不同风格的
        Plates.Plate plate = mPlateList.get(position);
        // A plate without templateConf passes a null style, which the fragment has to handle.
        String style = plate.templateConf != null ? plate.templateConf.style : null;
        Fragment fragment = new TMNewsLisMoreFragment();
        Bundle args = new Bundle();
        // The keys "plate_id" and "plate_style" must match the keys the fragment reads from its
        // arguments.
        args.putInt("plate_id", plate.plateId);
        args.putString("plate_style", style);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return mPlateList == null ? 0 : mPlateList.size();
    }

    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter tags its fragments by this id, so each plate keeps its fragment
        // wherever it sits in the list.
        return mPlateList == null ? position : mPlateList.get(position).plateId;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Every page counts as changed, so notifyDataSetChanged rebuilds all of them.
        return POSITION_NONE;
    }
}
