/*
 * Shows a Plates.Plate's serviceLists as one horizontally scrolling row. Each holder builds its
 * RecyclerView, a horizontal LinearLayoutManager and a TwoLineHoriAdapter once. Every bind then
 * hands the plate's list to that adapter.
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
import com.pelnelix.ventures.tm_qing_news.adapter.TwoLineHoriAdapter;
import com.pelnelix.ventures.tm_qing_news.pojo.Plates;

import me.drakeet.multitype.ItemViewBinder;

public class OneLineHoriBinder extends ItemViewBinder<Plates.Plate, OneLineHoriBinder.OneLineViewHolder> {

    @NonNull
    @Override
    protected OneLineViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new OneLineViewHolder(inflater.inflate(R.layout.item_tm_qing_news_two_line, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull OneLineViewHolder holder, @NonNull Plates.Plate item) {
        // Unlike HorizatalImgBinder, there is no equality check here, so the list is pushed on
        // every bind, including rebinds of the same plate.
        holder.horiAdapter.addList(item.serviceLists);
    }

    class OneLineViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView recyclerView;
        private TwoLineHoriAdapter horiAdapter;

        public OneLineViewHolder(View itemView) {
            super(itemView);
            // The inflated layout must contain a RecyclerView with this id. Otherwise findViewById
            // returns null and setLayoutManager fails when the holder is created.
            recyclerView = itemView.findViewById(R.id.recycler_left);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(itemView.getContext());
            linearLayoutManager.setOrientation(OrientationHelper.HORIZONTAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            horiAdapter = new TwoLineHoriAdapter();
            recyclerView.setAdapter(horiAdapter);
        }
    }
}
