/*
 * Pages a plate's information items through a banner and keeps a separate title view in step with
 * the selected page. The holder builds and styles the banner and its adapter once. Each bind
 * replaces the adapter's data only when needUpdate reports a change, and then restarts auto-play.
 * The title follows page selection through a listener that is attached once per holder and reads
 * the holder's current plate.
 */
package com.pelnelix.ventures.tm_qing_news.viewbinder;

import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravanex.android.banner.Banner;
import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.adapter.BannerAdapter;
import com.pelnelix.ventures.tm_qing_news.common.CommonUtils;
import com.pelnelix.ventures.tm_qing_news.pojo.Information;
import com.pelnelix.ventures.tm_qing_news.pojo.Plates;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class BannerOutTitleBinder extends ItemViewBinder<Plates.Plate, BannerOutTitleBinder.OutTitleBannerViewHoder> {

    /**
     * Last selected position. It lives on the binder, so every holder this binder creates shares
     * it, and bind uses it to restore the title text.
     */
    private int index = 0;


    @NonNull
    @Override
    protected OutTitleBannerViewHoder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.tm_qing_news_banner_out_title, parent, false);
        return new OutTitleBannerViewHoder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull OutTitleBannerViewHoder holder, @NonNull final Plates.Plate item) {
        // When needUpdate is false the data is not replaced and autoPay is not called, so
        // rebinding the same plate during scrolling does not reset or restart the banner.
        if (holder.adapter.needUpdate(item.serviceLists)) {
            holder.adapter.setData(item.serviceLists);
            holder.adapter.notifyDataSetChanged();
            holder.banner.autoPay();
        }
        setTitle(item.serviceLists, holder.tvTitle);
        // An empty list leaves the title text unchanged. So does an index past the list's end, for
        // example index 4 left from a five-item plate when a three-item plate is bound.
        if (item.serviceLists.size() > 0 && item.serviceLists.size() > index) {
            holder.tvTitle.setText(item.serviceLists.get(index).informationTitle);
        }

        // The listener is added once per holder and reads the holder's current item, so a
        // recycled holder does not pile up listeners bound to earlier items.
        holder.item = item;
        if (holder.pageChangeListener == null) {
            holder.pageChangeListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // The list is read from holder.item when the page changes, not captured at
                    // bind time, so a recycled holder shows titles from the plate it was most
                    // recently bound to.
                    List<Information> list = holder.item.serviceLists;
                    if (list.size() > 0 && list.size() > position) {
                        index = position;
                        if (list.get(position) != null) {
                            holder.tvTitle.setText(list.get(position).informationTitle);
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            };
            holder.banner.addOnPageChangeListener(holder.pageChangeListener);
        }
    }

    private void setTitle(List<Information> informationList, TextView tvTitle) {

    }

    /**
     * For a view of non-zero height the page is scaled vertically by max(1 - |position| / 4.8,
     * 0.9), because currentScale equals maxScale and the two cancel. Position 0 gives 1.0,
     * position 0.24 gives 0.95, and 0.48 or more reaches the 0.9 floor.
     */
    private static class ScalePageTransformer implements ViewPager.PageTransformer {
        private float MIN_SCALE = 0.9f;

        @Override
        public void transformPage(@NonNull View view, float position) {
            // Outside [-1.2, 1.2] the page keeps whatever scale it last received.
            if (position < -1.2 || position > 1.2) {
                return;
            }
            float scaleRatio = 4.8f;

            float maxScale=view.getHeight()*(1f-MIN_SCALE);

            float initMaxScale=1f*maxScale;

            float currentScale=initMaxScale;

            float scaleFactor = Math.max(1 - ((Math.abs(position) / scaleRatio) * currentScale) / maxScale, this.MIN_SCALE);

            Log.e("info","====transformPage==="+scaleFactor);

            view.setScaleY(scaleFactor);
        }
    }

    class OutTitleBannerViewHoder extends RecyclerView.ViewHolder {
        Banner banner;
        TextView tvTitle;
        ViewPager.OnPageChangeListener pageChangeListener;
        Plates.Plate item;

        public OutTitleBannerViewHoder(View itemView) {
            super(itemView);
            banner = itemView.findViewById(R.id.banner_out_title);
            tvTitle = itemView.findViewById(R.id.banner_title);
            banner.setCyclicEnable(true);
            banner.setAutoInterval(5000);
            banner.setScrollDurationFactor(8);
            banner.setOffscreenPageLimit(10);
            // With clipping off and 16 dp side padding, neighbouring pages show in the padded
            // strips on either side, 8 dp apart.
            banner.setClipToPadding(false);
            banner.setPadding(CommonUtils.dip2px(itemView.getContext(), 16f), 0,
                    CommonUtils.dip2px(itemView.getContext(), 16f), 0);
            banner.setPageMargin(CommonUtils.dip2px(itemView.getContext(), 8f));
            banner.setPageTransformer(true, new ScalePageTransformer());
            adapter = new BannerAdapter(itemView.getContext(), 2, false);
            banner.setAdapter(adapter);
        }

        private BannerAdapter adapter;
    }
}
