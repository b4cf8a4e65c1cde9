/*
 * Binds a plate to a looping, self-turning banner whose adapter holds the plate's serviceLists.
 * Style 1 is plain, and BannerBorderViewBinder passes 2 for its bordered pictures.
 */
package com.pelnelix.ventures.tm_qing_news.viewbinder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bravanex.android.banner.Banner;
import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.adapter.BannerAdapter;
import com.pelnelix.ventures.tm_qing_news.pojo.Plates;

import me.drakeet.multitype.ItemViewBinder;

/**
 * A plate's news as a banner that turns by itself, each picture with its title.
 */
public class BannerViewBinder extends ItemViewBinder<Plates.Plate, BannerViewBinder.ViewHolder> {

    private final int style;

    public BannerViewBinder() {
        this(1);
    }

    BannerViewBinder(int style) {
        this.style = style;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.tm_qing_news_banner_layout, parent, false), style);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull Plates.Plate item) {
        // When the adapter reports no change, the data is not reset and autoplay is not restarted,
        // and a null list keeps whatever was shown.
        if (item.serviceLists != null && holder.adapter.needUpdate(item.serviceLists)) {
            holder.adapter.setData(item.serviceLists);
            holder.adapter.notifyDataSetChanged();
            // Autoplay is started again only after new data has been set.
            holder.banner.autoPay();
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private Banner banner;
        private BannerAdapter adapter;

        ViewHolder(View itemView, int style) {
            super(itemView);
            banner = itemView.findViewById(R.id.banner);
            // Each holder gets its own adapter, and its banner is set to wrap around and turn
            // every 5000 ms.
            banner.setCyclicEnable(true);
            banner.setAutoInterval(5000);
            adapter = new BannerAdapter(itemView.getContext(), style);
            banner.setAdapter(adapter);
        }
    }
}
