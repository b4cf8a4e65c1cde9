/*
 * List adapter that writes each Information item's title and stateTime into the tv_title and
 * tv_date views of each row.
 */
package com.pelnelix.ventures.tm_qing_news.adapter;

import android.support.annotation.NonNull;
import android.widget.TextView;

import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.pojo.Information;

import me.bravanex.android.rvhelper.adapter.AbstractEasyAdapter;
import me.bravanex.android.rvhelper.adapter.HelperHolder;

/**
 * 政策法规
 */
public class PoliticalDetailsAdapter extends AbstractEasyAdapter<Information> {
    /**
     * The layout id comes from the caller and must contain the tv_title and tv_date views.
     */
    public PoliticalDetailsAdapter(int list_item_layout) {
        super(list_item_layout);
    }

    @Override
    protected void convert(@NonNull HelperHolder<Information> holder, int position, Information item) {
        ((TextView)holder.getView(R.id.tv_title)).setText(item.informationTitle);
        ((TextView)holder.getView(R.id.tv_date)).setText(item.stateTime);
    }
}
