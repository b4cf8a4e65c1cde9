/*
 * Shows a plate's service list as a two-row, four-column horizontal grid that pages eight cells at
 * a time. A dot indicator appears when there is more than one page. The layout manager's page
 * listener stores the page the user scrolled to on the plate as discoverPageIndex. Each bind reads
 * that value back to select the matching dot, so the indicator follows the plate when the holder
 * is recycled.
 */
package com.pelnelix.ventures.tm_qing_news.viewbinder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gcssloop.widget.PagerGridLayoutManager;
import com.gcssloop.widget.PagerGridSnapHelper;
import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.adapter.DiscoverAdapter;
import com.pelnelix.ventures.tm_qing_news.config.ServerConfig;
import com.pelnelix.ventures.tm_qing_news.navigator.DotNavigator;
import com.pelnelix.ventures.tm_qing_news.pojo.Plates;

import me.drakeet.multitype.ItemViewBinder;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class DiscoverViewBinder extends ItemViewBinder<Plates.Plate, DiscoverViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected DiscoverViewBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.tm_qing_news_discover_style_two_layout, parent, false);
        return new DiscoverViewBinder.ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull DiscoverViewBinder.ViewHolder holder, @NonNull Plates.Plate item) {
        // Stored first, so the page listener, which writes through the holder's item field,
        // updates this plate.
        holder.item = item;
        if (item.serviceLists != null) {
            holder.adapter.setDatas(item.serviceLists);
            // Adding 7 before dividing by 8 rounds the page count up. 8 items give 15 / 8 = 1 page
            // and no indicator, 9 items give 16 / 8 = 2 pages, and 17 items give 24 / 8 = 3.
            final int size = (item.serviceLists != null ? item.serviceLists.size() : 0) + 7;
            int pageCount = size / 8;
            // A single page hides the indicator with GONE, so it takes no layout space.
            if (pageCount > 1) {
                holder.navigator.setCircleCount(pageCount);
                holder.navigator.onPageSelected(item.discoverPageIndex);
                holder.magicIndicator.setVisibility(View.VISIBLE);
            } else {
                holder.magicIndicator.setVisibility(View.GONE);
            }
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private Plates.Plate item;
        private DiscoverAdapter adapter;
        private MagicIndicator magicIndicator;
        private DotNavigator navigator;
        private RecyclerView recyclerView;

        ViewHolder(View root) {
            super(root);

            final Context context = root.getContext();
            final int colorPrimary = ServerConfig.getThemeColor(context);

            recyclerView = root.findViewById(R.id.recycler_view);

            magicIndicator = root.findViewById(R.id.magic_indicator);
            navigator = new DotNavigator(context);
            navigator.setCircleColor(colorPrimary);
            magicIndicator.setNavigator(navigator);

            PagerGridLayoutManager pagerGridLayoutManager = new PagerGridLayoutManager(2, 4, PagerGridLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(pagerGridLayoutManager);

            PagerGridSnapHelper helper = new PagerGridSnapHelper();
            helper.attachToRecyclerView(recyclerView);
            pagerGridLayoutManager.setPageListener(new PagerGridLayoutManager.PageListener() {
                @Override
                public void onPageSizeChanged(int pageSize) {

                }

                @Override
                public void onPageSelect(int pageIndex) {
                    // Writes the page back to the plate. The listener is set once per holder and
                    // reads the holder's item field, so it targets whichever plate was bound last.
                    item.discoverPageIndex = pageIndex;
                    magicIndicator.onPageSelected(pageIndex);
                }
            });
            adapter = new DiscoverAdapter();
            recyclerView.setAdapter(adapter);
        }
    }
}
