/*
 * Renders a Plates.Plate as a horizontally scrolling strip of its serviceLists items. Each holder
 * builds its own inner RecyclerView, a horizontal LinearLayoutManager and a HorizantalAdapter
 * once. Each bind may hand the plate's list to the adapter through addList. The holder's
 * informations field remembers the last list handed over and is compared with the new one before
 * refilling.
 */
package com.pelnelix.ventures.tm_qing_news.viewbinder;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.adapter.HorizantalAdapter;
import com.pelnelix.ventures.tm_qing_news.pojo.Information;
import com.pelnelix.ventures.tm_qing_news.pojo.Plates;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class HorizatalImgBinder extends ItemViewBinder<Plates.Plate, HorizatalImgBinder.HorizaltalViewHolder> {

    @NonNull
    @Override
    protected HorizaltalViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new HorizaltalViewHolder(inflater.inflate(R.layout.tm_qing_news_horizantal_layout, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull HorizaltalViewHolder holder, @NonNull Plates.Plate item) {
        // The adapter is refilled when the holder is still empty or the new list differs from the
        // held one, so a recycled holder always shows the bound plate's items.
        if (holder.informations.size() <= 0 || !holder.informations.equals(item.serviceLists)) {
            // The field takes the plate's own list rather than a copy. List.equals treats equal
            // contents in the same order as unchanged, so rebinding the same plate passes both
            // checks and skips addList.
            holder.informations = item.serviceLists;
            holder.horizantalAdapter.addList(holder.informations);
        }
    }

    class HorizaltalViewHolder extends RecyclerView.ViewHolder {
        /**
         * It starts empty, so the first bind always passes the size check.
         */
        private List<Information> informations = new ArrayList<>();
        private RecyclerView recycler;
        private HorizantalAdapter horizantalAdapter;

        public HorizaltalViewHolder(View itemView) {
            super(itemView);
            recycler = itemView.findViewById(R.id.recycler);
            LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext());
            layoutManager.setOrientation(OrientationHelper.HORIZONTAL);
            recycler.setLayoutManager(layoutManager);
            // The adapter is built over the initial empty list, and later content arrives only
            // through addList.
            horizantalAdapter = new HorizantalAdapter(informations, itemView.getContext());
            recycler.setAdapter(horizantalAdapter);
        }
    }
}
