/*
 * Shows a plate's service list as a single-row horizontal grid that pages four cells at a time.
 * The holder creates the paging layout manager, snap helper and adapter once, and each bind hands
 * the plate's list to the adapter. A plate with a null list leaves whatever the adapter showed
 * before.
 */
package com.pelnelix.ventures.tm_qing_news.viewbinder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gcssloop.widget.PagerGridLayoutManager;
import com.gcssloop.widget.PagerGridSnapHelper;
import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.adapter.DiscoverAdapter;
import com.pelnelix.ventures.tm_qing_news.pojo.Plates;

import me.drakeet.multitype.ItemViewBinder;

public class DiscoverOneViewBinder extends ItemViewBinder<Plates.Plate,DiscoverOneViewBinder.ViewHolder> {


    @NonNull
    @Override
    protected DiscoverOneViewBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.tm_qing_news_discover_style_one_layout, parent, false);
        return new DiscoverOneViewBinder.ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull DiscoverOneViewBinder.ViewHolder holder, @NonNull Plates.Plate item) {
        if(item.serviceLists!=null){
            holder.adapter.setDatas(item.serviceLists);
        }
    }


    static class ViewHolder extends RecyclerView.ViewHolder{

        private DiscoverAdapter adapter;

        private RecyclerView recyclerView;



        ViewHolder(View root){
            super(root);
            recyclerView=root.findViewById(R.id.recycler_view);
            // One row by four columns, so a list of 10 items fills three pages of 4, 4 and 2.
            PagerGridLayoutManager plm = new PagerGridLayoutManager(1, 4, PagerGridLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(plm);
            // The snap helper makes a fling stop on whole pages instead of at any offset.
            new PagerGridSnapHelper().attachToRecyclerView(recyclerView);
            adapter=new DiscoverAdapter();
            recyclerView.setAdapter(adapter);
        }

    }
}
